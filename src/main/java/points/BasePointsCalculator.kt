/*
 * Scores a game change with zone multipliers. After a click, it adds the zone values of the paired
 * elements' lines to ten points per removed line, weighted by that line's zone, and doubles the
 * total when the paired after-values sum to 10. After a bomb, it adds the bombed values, weighted
 * per line by the subclass koef through KoefLambda and sumLinePoints, to the removed-line points.
 * Any other change scores zero.
 */
package points

import app.elvenix.GameChange
import logging.Logger2
import points.PointsCalculator.LineSumHelper.sumLinePoints
import kotlin.math.roundToInt

abstract class BasePointsCalculator(val zones: PointsZones) : PointsCalculator {
    override fun calculate(
        diff: GameChange,
        index: Int
    ): PointsData {
        return diff.map(
            afterClick = {
                val diffEvents = buildDiffEvents(index)
                val pairedNumbers = diffEvents.elementsPaired

                val previousPairSum = pairedNumbers.sumOf { it.after.value }
                val isHiddenPoint = previousPairSum == 10

                val linePoints = diffEvents.linesRemoved
                val isLineRemoved = linePoints.isNotEmpty()

                val pairedPoints = pairedNumbers.map { it.pos / index }.sumOf { zones.valueFor(it) }.toFloat().roundToInt()

                val value = (removedLinesPoints(linePoints) + pairedPoints) * (if (isHiddenPoint) 2 else 1)

                val scoreSource = when {
                    // Line removal outranks PAIR_10 as the label, but the doubling for a pair
                    // summing to 10 still applies to the value.
                    isLineRemoved -> ScoreSource.LINE_REMOVAL
                    isHiddenPoint -> ScoreSource.PAIR_10
                    else -> ScoreSource.SIMPLE
                }

                PointsData(
                    value = value,
                    type = scoreSource
                )
            },
            bomb = {
                val value = buildDiffEvents(index).let { diffEvents ->
                    val points = diffEvents
                        .elementsBombed
                        .sumLinePoints(index, koefForLine = KoefLambda(this@BasePointsCalculator))

                    // removedLinesPoints already multiplies by ten, so each unit of zone value is
                    // worth 100 here. One line in a zone of 2 gives 20, then 200.
                    val linePoints = (removedLinesPoints(diffEvents.linesRemoved) * 10f).roundToInt()

                    Logger2.logFormat("bomb points: bomb = $points, lines = $linePoints")
                    points + linePoints
                }
                PointsData(
                    value = value,
                    type = ScoreSource.BOMB
                )
            },
            otherwise = { PointsData(0, ScoreSource.SIMPLE) }
        )

    }

    /**
     * Gives the multiplier for bombed elements on the given line.
     */
    abstract fun koef(index: Int): Int

    /**
     * Ten points per removed line, multiplied by the line's zone value
     */
    fun removedLinesPoints(removedLines: Set<Int>): Int {

        var zoneCoefSum = 0

        // Values of lines points are multiplied by their zones values
        removedLines.forEach {
            zoneCoefSum += zones.valueFor(it)
        }
        // For example, removed lines in zones 1 and 3 give (1 + 3) * 10 = 40.
        return (zoneCoefSum * 10f).roundToInt()
    }
}
