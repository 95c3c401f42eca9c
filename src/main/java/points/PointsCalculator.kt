/*
 * Scores a game change at a given index. sumLinePoints multiplies each bombed element's
 * before-value by the multiplier for its line (pos / index), sums the products and scales the
 * total by ten.
 */
package points

import app.elvenix.GameChange
import app.elvenix.NumberChange
import kotlin.math.roundToInt

interface PointsCalculator {
    fun calculate(diff: GameChange, index: Int): PointsData

    object LineSumHelper {
        fun List<NumberChange>.sumLinePoints(index: Int, koefForLine: (Int) -> Int): Int {
            return sumOf { elementBombed ->
                val value = elementBombed.before.value
                value * koefForLine(elementBombed.pos / index)
            }.toFloat().run { (this * 10f).roundToInt() }
        }
    }
}
