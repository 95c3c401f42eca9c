/*
 * Holds the grouped positions from computeRealPositions plus the cells leaving the field. Groups
 * that do not apply to the chosen direction are empty lists.
 */
package diff

import app.board.CellState

data class RealPositions (
    val addedWithShiftPositions: List<Position>,
    val removedWithShiftPositions: List<Position>,
    val crossedPositions: List<Position>,
    val uncrossedPositions: List<Position>,
    val emptiedPositions: List<Position>,
    val unEmptiedPositions: List<Position>,
    val movedPositions: List<MovedPosition>,
    val removedFromFieldElements: List<CellState>
)
