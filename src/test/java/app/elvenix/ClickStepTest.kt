/*
 * Plays taps on a 3-column classic field through computeDiff and applyDiff. A first tap selects a
 * number, and a matching tap removes the row the pair completes. A non-matching tap moves the
 * selection instead.
 */
package app.elvenix

import app.board.FieldNumber
import app.board.applyDiff
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import gamestate.FieldType
import gamestate.GameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ClickStepTest {

    // 3 7 -4-
    // 2 6  8
    private val start = ClassicGameFieldState(
        listOf(3, 7, 4, 2, 6, 8).mapIndexed { i, v -> ClassicFieldElement(FieldNumber(v, isCrossed = i == 2), null, i, 0) },
        columnsNumber = 3,
        isDiagonalMatchEnabled = false,
    )

    /**
     * Computes the diff for tapping the cell at index and applies it, returning the new state.
     */
    private fun GameState.tap(index: Int): GameState =
        applyDiff(computeDiff(this, elementAt(index)!!, FieldType.CLASSIC), null).state

    @Test
    fun pairIsCrossedOutAndItsLineRemoved() {
        val selected = start.tap(0)
        assertTrue(selected.elementAt(0)!!.isCrossed)

        // 3 and 7 pair with the 4 already crossed, so the whole top row goes. The rest move up to
        // indexes 0, 1 and 2, and one change is kept in history.
        val after = selected.tap(1)
        assertEquals(listOf(2, 6, 8), after.elements.map { it.number.value })
        assertEquals(listOf(0, 1, 2), after.elements.map { it.index })
        assertEquals(1, after.diffsHistory.size)
    }

    @Test
    fun nonMatchingTapMovesTheSelection() {
        // 3 and 6 do not pair: only cell 4 ends up crossed and no cell is removed.
        val after = start.tap(0).tap(4)
        assertEquals(listOf(4), after.elements.filter { it.isCrossed }.map { it.index })
        assertEquals(6, after.elements.size)
    }
}
