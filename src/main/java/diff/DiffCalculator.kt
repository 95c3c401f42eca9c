/*
 * Turns one board change into the positions an animation touches, in either direction. An
 * implementation supplies the raw positions of a change through computeOriginalPositions.
 * computeRealPositions then sorts them into added, removed, crossed, emptied and moved groups,
 * each with a shifted flag. When playing backward it swaps the roles of those groups and negates
 * the move offsets.
 */
package diff

import gamestate.GameState
import app.elvenix.GameChange

interface DiffCalculator {

    fun computeOriginalPositions(state: GameState, diff: GameChange): OriginalDiffPositions

    /**
     * Forward, a position is marked unshifted when its index matches a cell that leaves the field.
     * Backward, the added cells are the ones that leave, so their positions are reported as
     * removals.
     */
    fun computeRealPositions(state: GameState, diff: GameChange, backward: Boolean): RealPositions {
        val originalDiffPositions = computeOriginalPositions(state, diff)

        val removedFromFieldPositions = (if (!backward) {
            originalDiffPositions.emptiedDiffElements.map { it.fromPos }
        } else emptyList())

        // Going backward, the added elements are the ones leaving the field
        val removedFromFieldElements = if (!backward) {
            // This when is used as an expression with no else branch, so every GameChange subtype
            // must be listed here or the code does not compile.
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
        } else {
            (diff as? GameChange.AddedChange)?.added ?: emptyList()
        }

        val addedDiffPositions = if (backward) originalDiffPositions.addedDiffPositions else emptyList()

        val addedWithShiftPositions = if (!backward) originalDiffPositions.addedDiffPositions.map {
            Position(
                it,
                true)
        } else emptyList()

        // This list is only non-empty backward. For example, an added position 4 with an added
        // cell whose index is 4 yields Position(4, false).
        val removedWithShiftPositions = addedDiffPositions.map {
            Position(
                it, removedFromFieldElements.none { elem -> elem.index == it })
        }

        val crossedDiffPositions = originalDiffPositions.crossedDiffElements.map {
            Position(
                if (backward) it.fromPos else it.toPos,
                if (backward) true else removedFromFieldElements.none { elem -> elem.index == it.fromPos })
        }

        val emptiedPositions = removedFromFieldPositions.map {
            Position(
                it, removedFromFieldElements.none { elem -> elem.index == it })
        }

        // Backward replays the move from its source: toPos 5, fromPos 2, 1 line and 0 columns
        // becomes Position(2, true) with -1 lines and 0 columns.
        val movedPositions =
            originalDiffPositions.movedDiffPositions.map {
                MovedPosition(
                    Position(
                        if (backward) it.fromPos else it.toPos,
                        true),
                    if (backward) -it.linesMoved else it.linesMoved,
                    if (backward) -it.columnsMoved else it.columnsMoved)
            }

        // Both directions share the crossed list; the direction only decides whether it goes to
        // crossedPositions or uncrossedPositions.
        val crossedPositions = if (!backward) crossedDiffPositions else emptyList()

        val uncrossedDiffPositions = if (!backward) emptyList() else crossedDiffPositions

        val unemptiedDiffPositions = if (backward) originalDiffPositions.emptiedDiffElements.map {
            Position(
                it.fromPos,
                true)
        } else emptyList()

        return RealPositions(
            addedWithShiftPositions,
            removedWithShiftPositions,
            crossedPositions,
            uncrossedDiffPositions,
            emptiedPositions,
            unemptiedDiffPositions,
            movedPositions,
            removedFromFieldElements
        )
    }
}
