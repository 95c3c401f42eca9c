package presentgrant

/** How a field present was granted, as the "Field Bonus Received" event names it: tapped, or freed by a removed line. */
enum class PresentGrantType(val analyticsName: String) {
    TAP("Tap"),
    LINE_REMOVE("Line Remove")
}
