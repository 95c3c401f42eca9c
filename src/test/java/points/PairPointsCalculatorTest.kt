/*
 * Checks PairPointsCalculator on click changes that cross two numbers. An equal pair scores 5
 * (SIMPLE) and a pair summing to ten scores 10 (PAIR_10). A change that also removes a line gets
 * 100 more, and its source is reported as LINE_REMOVAL.
 */
package points

import app.board.FieldNumber
import app.elvenix.GameChange
import app.elvenix.NumberChange
import game.logic.classic.ClassicFieldElement
import org.junit.Assert.assertEquals
import org.junit.Test

class PairPointsCalculatorTest {

    /**
     * The cell at pos goes from open to crossed while keeping its value.
     */
    private fun crossed(pos: Int, value: Int) =
        NumberChange(pos, FieldNumber(value), FieldNumber(value, isCrossed = true))

    private fun score(change: GameChange) = PairPointsCalculator().calculate(change, 3)

    @Test
    fun equalPairScoresFive() {
        assertEquals(PointsData(5, ScoreSource.SIMPLE), score(GameChange.AfterClickChange(listOf(crossed(0, 4), crossed(1, 4)))))
    }

    @Test
    fun pairSummingToTenScoresTen() {
        assertEquals(PointsData(10, ScoreSource.PAIR_10), score(GameChange.AfterClickChange(listOf(crossed(0, 3), crossed(1, 7)))))
    }

    @Test
    fun removedLineAddsHundred() {
        val line = (3..5).map { ClassicFieldElement(FieldNumber(it, isCrossed = true), null, it, 0) }
        // The second argument holds the removed line's elements, at positions 3 to 5.
        val change = GameChange.AfterClickChange(listOf(crossed(3, 3), crossed(5, 7)), line)
        // Crossing 3 and 7 earns the ten-pair's 10, and the removed line adds 100, giving 110.
        assertEquals(PointsData(110, ScoreSource.LINE_REMOVAL), score(change))
    }
}
