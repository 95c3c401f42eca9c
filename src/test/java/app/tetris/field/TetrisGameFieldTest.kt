/*
 * Builds a three-column Tetris field with one crossed cell and checks that reset appends a copy of
 * the uncrossed numbers after the existing cells, with indices continuing on.
 */
package app.tetris.field

import app.board.FieldNumber
import app.theme.NumberColors
import org.junit.Assert.assertEquals
import org.junit.Test

class TetrisGameFieldTest {

    /**
     * Every colour is 0 and resolve returns its input, so only numbers and indices matter.
     */
    private val numberColors = object : NumberColors() {
        override fun colorFor(element: FieldNumber, index: Int, cycleIndex: Int?) = 0
        override fun resolve(colorId: Int) = colorId
    }

    private fun state(vararg cells: Pair<Int, Boolean>) = TetrisGameFieldState(
        cells.mapIndexed { i, (v, crossed) -> TetrisFieldElement(FieldNumber(v, isCrossed = crossed), i, 0) },
        columnsNumber = 3,
        isDiagonalMatchEnabled = false,
    )

    @Test
    fun fillAppendsTheNumbersNotCrossedOut() {
        val field = TetrisGameField(state(1 to false, 2 to true, 3 to false), numberColors)

        field.reset()

        // 1, 2, 3 stay, including the crossed 2; the copy skips it, adding 1 and 3 at indices 3
        // and 4.
        assertEquals(listOf(1, 2, 3, 1, 3), field.state.elements.map { it.number.value })
        assertEquals(listOf(0, 1, 2, 3, 4), field.state.elements.map { it.index })
    }
}
