/*
 * Orders cells by ascending index, e.g. index 2 before index 7.
 */
package app.board

internal class PositionComparatorA : Comparator<CellState> {
    override fun compare(
        p0: CellState,
        p1: CellState
    ): Int = p0.index.compareTo(
        other = p1.index
    )
}
