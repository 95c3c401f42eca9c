/*
 * Checks DefaultDiffCalculator.computeOriginalPositions, which takes a state with a change already
 * applied plus that change's diff, and reports where affected cells came from: moved, newly
 * crossed, emptied and added cells. The removal case builds its change from real taps, and the
 * swap case from a hand-made SwapChange.
 */
package diff

import app.board.FieldNumber
import app.board.applyDiff
import app.elvenix.GameChange
import app.elvenix.PositionChange
import app.elvenix.computeDiff
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import gamestate.FieldType
import gamestate.GameState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The positions the field view animates from, for a change already applied to the state. */
class DefaultDiffCalculatorTest {

    // 3  7  5
    // 2  6  8
    private val start = ClassicGameFieldState(
        listOf(3, 7, 5, 2, 6, 8).mapIndexed { i, v -> ClassicFieldElement(FieldNumber(v, isCrossed = i == 2), null, i, 0) },
        columnsNumber = 3,
    )

    /**
     * Computes the diff of tapping the cell at index on a classic field and applies it, so the
     * result holds both the new state and the diff.
     */
    private fun GameState.tap(index: Int) = applyDiff(computeDiff(this, elementAt(index)!!, FieldType.CLASSIC), null)

    @Test
    fun removedLineMovesTheLinesBelowUp() {
        // Tapping 3 and then 7 crosses both, and with 5 already crossed the whole top line is
        // removed.
        val change = start.tap(0).state.tap(1)
        val positions = DefaultDiffCalculator().computeOriginalPositions(change.gameFieldState, change.diff!!)
        // Each entry gives the new position, the original position, then the origin's row and
        // column minus the new ones: 3 sits at row 1, column 0 and lands on 0, which gives 1, 0.
        assertEquals(listOf(MovedDiffPosition(0, 3, 1, 0), MovedDiffPosition(1, 4, 1, 0), MovedDiffPosition(2, 5, 1, 0)), positions.movedDiffPositions)
        assertEquals(listOf(0, 1), positions.crossedDiffElements.map { it.fromPos }.sorted())
        assertEquals(listOf(0, 1, 2), positions.emptiedDiffElements.map { it.fromPos })
        assertEquals(emptyList<Int>(), positions.addedDiffPositions)
    }

    @Test
    fun swapMovesBothCells() {
        val swap = GameChange.SwapChange(listOf(PositionChange(0, 5), PositionChange(5, 0)))
        val after = start.applyDiff(swap, null).state
        val positions = DefaultDiffCalculator().computeOriginalPositions(after, swap)
        // Position 5 (row 1, column 2) lands on 0, which gives 1, -2; the reverse move gives -1,
        // 2.
        assertEquals(listOf(MovedDiffPosition(0, 5, 1, -2), MovedDiffPosition(5, 0, -1, 2)), positions.movedDiffPositions)
        assertEquals(emptyList<DiffPosition>(), positions.crossedDiffElements)
    }
}
