package app.boosters

/**
 * The outcome of a tap on the swap tool as the "Swap Tapped" event names it ("Result").
 */
enum class SwapResult(val value: String) {
    CANCEL("Cancel")
}
