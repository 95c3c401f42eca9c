package app.ui.gesture

import app.board.CellState
import app.board.SelectedElement

/**
 * The field's geometry as the bomb and swap overlays see it: lines, columns, cell sizes and the
 * cell under a touch point. The field views implement it.
 */
interface ElementsHandler {
    val firstVisibleLine: Int
    val lastVisibleLine: Int
    val maxVisibleLinesNumber: Int
    val columnsNumber: Int
    val linesNumber: Int
    val elementWidthPx: Float
    val elementHeightPx: Float
    val visibleTop: Float
    val visibleBottom: Float

    fun getElement(elementIdx: Int): CellState?

    fun getLineStartIndex(lineIdx: Int): Int

    fun getLineEndIndex(lineIdx: Int): Int

    /** The top edge (y) of the cell at [index]. */
    fun getLineTop(index: Int): Float

    /** The left edge (x) of the cell at [index]. */
    fun getLineBottom(index: Int): Float

    /** The cell under the point, or null; hint cells count only when [allowHintHit]. */
    fun hitTestElement(x: Float, y: Float, allowHintHit: Boolean): SelectedElement?

    fun findTouchedElement(x: Float, y: Float, allowHintHit: Boolean): SelectedElement? =
        hitTestElement(x, y, allowHintHit)

    /** The cell under the point, hint cells excluded. */
    fun findElementAt(x: Float, y: Float): SelectedElement? = hitTestElement(x, y, false)

    fun getLineLeft(index: Int): Float = getLineBottom(index)
}
