package gamefield

/**
 * How a cell was touched when the field reports it to the view model.
 */
enum class TouchAction {
    CLICK,
    /** A pair made by dragging over the field. */
    SWIPE
}
