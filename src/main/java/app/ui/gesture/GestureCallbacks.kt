package app.ui.gesture

/**
 * What a field view reports from touches: a tap on a cell or on no cell, the hovered range while a
 * finger moves over cells, and the end of that hover (finger up, or the move turned into a scroll).
 */
interface GestureCallbacks {
    fun onElementClick(pos: Int)

    fun onEmptyTap()

    fun onRangeChanged(oldPos: Int, newPos: Int)

    /** The hover ended because the gesture turned into a scroll. */
    fun onScrollStart() {}

    /** The hover ended; by default the same as a starting scroll. */
    fun onSelectionEnd() = onScrollStart()
}
