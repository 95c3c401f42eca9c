package diff

import gamestate.GameState
import app.elvenix.GameChange
import app.movement.linesMovedFor

class DefaultDiffCalculator : DiffCalculator {
    override fun computeOriginalPositions(state: GameState, diff: GameChange): OriginalDiffPositions {
        val columnsNumber = state.columnsNumber
        // With 4 columns, a cell at index 9 that moved 2 lines gets fromPos 9 + 2*4 = 17. Cells
        // that did not move are dropped, and columnsMoved is always 0.
        val moved = state.cells()
            .map {
                val linesMoved = linesMovedFor(state, it.index, diff)
                MovedDiffPosition(
                    it.index,
                    linesMoved * columnsNumber + it.index,
                    linesMoved,
                    0
                )
            }
            .filter { it.linesMoved != 0 }

        val added =
            if (diff is GameChange.AddedChange) diff.added.map { elem -> elem.index } else emptyList()

        // Only changes that remove elements contribute here; AddedChange yields nothing.
        val removedFromField =
            if (diff !is GameChange.AddedChange) {
                when (diff) {
                    is GameChange.AddedChange -> emptyList()
                    is GameChange.AfterClickChange -> diff.removed
                    is GameChange.RemoveMostPopularChange -> diff.removed
                    is GameChange.ReshuffleChange -> diff.removed
                    is GameChange.BombChange -> diff.removed
                    is GameChange.PresentGrantChange -> emptyList()
                    is GameChange.RemovePresentsForPremiumChange -> emptyList()
                    is GameChange.SwapChange -> emptyList()
                }
            } else emptyList()


        // A removed index that matches a moved cell's fromPos takes the first such cell's toPos;
        // otherwise the index is kept.
        val emptied = removedFromField.map { it.index }.map { elem ->
            DiffPosition(
                moved.firstOrNull { it.fromPos == elem }?.toPos ?: elem,
                elem)
        }

        // Always empty, so this calculator never produces crossed or uncrossed positions.
        val crossed = emptyList<DiffPosition>()

        return OriginalDiffPositions(
            addedDiffPositions = added,
            crossedDiffElements = crossed,
            emptiedDiffElements = emptied,
            movedDiffPositions = moved
        )
    }
}
