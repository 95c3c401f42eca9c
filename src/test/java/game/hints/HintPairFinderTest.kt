/*
 * Checks findHintPair on classic and tetris fields, using a rule that pairs equal numbers or
 * numbers summing to ten. A hint names its two cells by smaller and larger index. When nothing
 * pairs, the result is null. A tetris hint must also satisfy areLinkable, the tap rule.
 */
package game.hints

import app.board.FieldNumber
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import app.board.areLinkable
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import gamestate.FieldType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HintPairFinderTest {

    private val pairs = { a: app.board.CellState, b: app.board.CellState ->
        a.number.value == b.number.value || a.number.value + b.number.value == 10
    }

    /**
     * Three columns with diagonal matching off, so diagonal cells never count as neighbours.
     */
    private fun field(vararg values: Int) = ClassicGameFieldState(
        values.mapIndexed { i, v -> ClassicFieldElement(FieldNumber(v), null, i, 0) },
        columnsNumber = 3,
        isDiagonalMatchEnabled = false,
    )

    @Test
    fun findsNeighboursThatSumToTen() {
        // In 1 2 8 / 4 5 6, the 2 and 8 are neighbours summing to ten. The 4 and 6 also sum to
        // ten, but the 5 sits between them.
        val hint = field(1, 2, 8, 4, 5, 6).findHintPair(FieldType.CLASSIC, pairs)!!
        assertEquals(listOf(1, 2), listOf(hint.smaller.index, hint.larger.index))
    }

    @Test
    fun findsNoneWhenNothingPairs() {
        // In 1 2 4 / 5 6 3, no adjacent pair is equal or sums to ten.
        assertNull(field(1, 2, 4, 5, 6, 3).findHintPair(FieldType.CLASSIC, pairs))
    }

    @Test
    fun tetrisHintIsAPairTheTapRuleLinks() {
        // 1 2 3 / 2 4 6: the 2s meet only across the 3; 4 and 6 are neighbours.
        val tetris = TetrisGameFieldState(listOf(1, 2, 3, 2, 4, 6).mapIndexed { i, v -> TetrisFieldElement(FieldNumber(v), i, 0) }, 3)
        val hint = tetris.findHintPair(FieldType.TETRIS, pairs)!!
        // The pair 4 and 6 sits at indexes 4 and 5, smaller index first.
        assertEquals(listOf(4, 5), listOf(hint.smaller.index, hint.larger.index))
        assertTrue(tetris.areLinkable(hint.first, hint.second))
    }
}
