package game.hints

import app.board.FieldNumber
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import gamestate.FieldType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HintPairFinderTest {

    private val pairs = { a: app.board.CellState, b: app.board.CellState ->
        a.number.value == b.number.value || a.number.value + b.number.value == 10
    }

    private fun field(vararg values: Int) = ClassicGameFieldState(
        values.mapIndexed { i, v -> ClassicFieldElement(FieldNumber(v), null, i, 0) },
        columnsNumber = 3,
        isDiagonalMatchEnabled = false,
    )

    @Test
    fun findsNeighboursThatSumToTen() {
        val hint = field(1, 2, 8, 4, 5, 6).findHintPair(FieldType.CLASSIC, pairs)!!
        assertEquals(listOf(1, 2), listOf(hint.smaller.index, hint.larger.index))
    }

    @Test
    fun findsNoneWhenNothingPairs() {
        assertNull(field(1, 2, 4, 5, 6, 3).findHintPair(FieldType.CLASSIC, pairs))
    }
}
