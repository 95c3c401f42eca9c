/*
 * Turns a game change into animation positions: cells that moved and where from, plus the cells
 * added, crossed out or emptied. The moved list is built first. The crossed and emptied indices
 * are then looked up in it, so a cell that also moved reports its translated position. Reshuffle
 * and swap changes carry explicit previous and new positions. Click, bomb and most-popular
 * removals are handled by shifting cells across the rows that held removed cells.
 */
package diff

import app.board.CellState
import gamestate.GameState
import app.elvenix.GameChange
import app.elvenix.PositionChange

class DefaultDiffCalculator : DiffCalculator {

    override fun computeOriginalPositions(
        state: GameState,
        diff: GameChange
    ): OriginalDiffPositions {
        // Moves come only from explicit position mappings, or from removal changes that actually
        // removed cells. Every other change type yields no moves.
        val changed: List<MovedDiffPosition> = when (diff) {
            is GameChange.ReshuffleChange -> movedByPositionChanges(
                diff.changed,
                state
            )
            is GameChange.AfterClickChange -> if (diff.hasRemoved())
                movedPositionsByColumn(diff.removed, state)
            else
                emptyList()
            is GameChange.BombChange -> if (diff.hasRemoved())
                movedPositionsByColumn(diff.removed, state)
            else
                emptyList()
            is GameChange.RemoveMostPopularChange -> if (diff.hasRemoved())
                movedPositionsByColumn(diff.removed, state)
            else
                emptyList()
            is GameChange.SwapChange -> movedByPositionChanges(
                diff.changed,
                state
            )
            else -> emptyList()
        }

        // Added indices are used as they are and are not translated through the moved list.
        val added = (diff as? GameChange.AddedChange)?.added?.map { it.index } ?: emptyList()
        // Crossed cells are those going from not crossed to crossed out; the indices are then
        // translated through the moved list.
        val crossed = toDiffPositions(when (diff) {
            is GameChange.AfterClickChange -> diff.changed
            is GameChange.BombChange -> diff.changed
            else -> emptyList()
        }.filter { !it.before.isCrossed && it.after.isCrossed }.map { it.pos }, changed)

        val removed = when (diff) {
            is GameChange.AfterClickChange -> diff.removed
            is GameChange.RemoveMostPopularChange -> diff.removed
            is GameChange.ReshuffleChange -> diff.removed
            is GameChange.BombChange -> diff.removed
            else -> emptyList()
        }
        val emptied = toDiffPositions(removed.map { it.index }, changed)

        return OriginalDiffPositions(
            addedDiffPositions = added,
            crossedDiffElements = crossed,
            emptiedDiffElements = emptied,
            movedDiffPositions = changed
        )
    }

    private fun toDiffPositions(
        list: List<Int>,
        changed: List<MovedDiffPosition>
    ): ArrayList<DiffPosition> {
        // Each index is matched against fromPos by a linear search, and the first match's toPos is
        // used. An index with no match keeps its own value.
        return ArrayList(list.map { DiffPosition(changed.find { diff -> diff.fromPos == it  }?.toPos ?: it, it)  })
    }

    private fun movedByPositionChanges(
        positions: List<PositionChange>,
        state: GameState
    ): List<MovedDiffPosition> {
        // If two changes share a newPos, associateBy keeps the last one.
        val newMappingByNewPos = positions.associateBy { it.newPos }

        val width: Int = state.columnsNumber
        val changed = state.cells()
            .map {
                // if no mapping was found, there was no state change to this position,
                // so mapping by itself
                val from = newMappingByNewPos[it.index]?.prevPos ?: it.index
                // Example with width 5, from 12 and index 7: linesMoved is 2 − 1 = 1, and
                // columnsMoved is 2 − 2 = 0.
                val linesMoved = from / width - it.index / width
                val columnsMoved = it.index % width - from % width

                MovedDiffPosition(it.index, from, linesMoved, columnsMoved)
            }
            .filter { it.toPos != it.fromPos }

        return changed
    }

    private fun movedPositionsByColumn(
        list: List<CellState>,
        state: GameState
    ): List<MovedDiffPosition> {
        // Only the distinct rows that contain removed cells count, and they are sorted ascending.
        val sortedRows = list.groupBy {
            it.index / state.columnsNumber
        }.keys.sortedWith(PositionComparator())

        val resultList = state.cells()
            .map {
                // each row with removed cells not after the item's current row shifts it by one line
                var row = it.index / state.columnsNumber
                var linesMoved = 0
                // Ascending order matters because row grows as it passes each removed row. With 5
                // columns, removed rows 1 and 2, and index 7 (row 1): row becomes 2, then 3. That
                // gives linesMoved 2 and from = 5·2 + 7 = 17.
                for (removedRow in sortedRows) {
                    if (row >= removedRow) {
                        row++
                        linesMoved++
                    }
                }

                // The source is taken from the same column, directly above or below by whole rows.
                val from = state.columnsNumber * linesMoved + it.index

                MovedDiffPosition(it.index, from, linesMoved, 0)
            }
            .filter { it.linesMoved != 0 }

        return resultList
    }

}
