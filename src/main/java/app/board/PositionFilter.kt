/*
 * A predicate that is true only for the cell whose index equals the given position.
 */
package app.board

internal class PositionFilter(
    private val position: Int
) : (CellState) -> Boolean {
    override fun invoke(
        e: CellState
    ): Boolean = e.index == position
}
