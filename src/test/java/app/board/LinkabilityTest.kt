package app.board

import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import gamestate.GameState
import org.junit.Assert.assertEquals
import org.junit.Test

class LinkabilityTest {

    // Values on a 3-column field; "x" marks crossed-out cells, "e" empty ones.
    private fun cells(vararg v: String) = v.mapIndexed { i, s ->
        FieldNumber(s.take(1).toInt(), isCrossed = s.endsWith("x"), isEmpty = s.endsWith("e")) to i
    }

    private fun classic(vararg v: String, diagonal: Boolean = false) =
        ClassicGameFieldState(cells(*v).map { (n, i) -> ClassicFieldElement(n, null, i, 0) }, 3, isDiagonalMatchEnabled = diagonal)

    private fun tetris(vararg v: String) =
        TetrisGameFieldState(cells(*v).map { (n, i) -> TetrisFieldElement(n, i, 0) }, 3)

    private fun GameState.links(a: Int, b: Int) = areLinkable(elementAt(a)!!, elementAt(b)!!)

    @Test
    fun readingOrderColumnAndEdgeRules() {
        val open = classic("1", "2", "1", "5", "9", "4", "9", "3", "2")
        assertEquals(listOf(false, false, false), listOf(open.links(0, 2), open.links(0, 6), open.links(0, 1)))
        // Crossed-out cells between two numbers no longer block them, in reading order or down a column.
        val crossed = classic("1", "2x", "1", "5x", "9", "4", "9", "3", "2")
        assertEquals(listOf(true, true), listOf(crossed.links(0, 2), crossed.links(0, 6)))
        // Classic: the first and the last open numbers link over the whole field.
        val edges = classic("4", "2", "1", "5", "9", "4", "9", "3", "6")
        assertEquals(true, edges.links(0, 8))
        // ...but not while an open number lies after the pair.
        assertEquals(false, edges.links(0, 5))
    }

    @Test
    fun diagonalLinksOnlyWhenEnabled() {
        val v = arrayOf("1", "2", "6", "5", "9", "4", "3", "3", "2")
        assertEquals(false, classic(*v).links(0, 4))
        assertEquals(true, classic(*v, diagonal = true).links(0, 4))
        // A diagonal with an open cell in between stays blocked.
        assertEquals(false, classic("1", "2", "6", "5", "3", "4", "3", "3", "9", "1", "1", "1", diagonal = true).links(0, 8))
    }

    @Test
    fun tetrisRowsNeedEmptiedCellsAndHaveNoEdgeRule() {
        assertEquals(false, tetris("1", "2x", "1", "5", "9", "4").links(0, 2))
        assertEquals(true, tetris("1", "2e", "1", "5", "9", "4").links(0, 2))
        // The first and the last open numbers link in classic only.
        assertEquals(false, tetris("4", "2", "1", "5", "9", "3", "3", "1", "6").links(0, 8))
        // Across rows too, only the cells between the two in reading order must be emptied.
        val rows = tetris("1", "2", "1", "9", "9", "5e")
        assertEquals(listOf(true, false), listOf(rows.links(2, 3), rows.links(0, 4)))
    }
}
