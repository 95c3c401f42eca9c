/*
 * Scores without zones. A click earns 0 with no pairs, 5 when every paired after-value is equal
 * and 10 when they differ, plus 100 per removed line. A bomb earns ten times the sum of the bombed
 * after-values plus 100 per removed line. Labels follow the same precedence as the zone
 * calculators, but a pair summing to 10 earns nothing extra here.
 */
package points

import app.elvenix.GameChange
import logging.Logger2
import kotlin.math.roundToInt

class PairPointsCalculator : PointsCalculator {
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

                val pairedPoints = when {
                    pairedNumbers.isEmpty() -> 0
                    // Indexing the first element is reached only when the list is non-empty. For
                    // example, after-values 3 and 3 give 5, and 3 and 7 give 10.
                    pairedNumbers.all { it.after.value == pairedNumbers[0].after.value } -> 5
                    else -> 10
                }

                val value = pairedPoints + if (linePoints.isEmpty()) 0 else linePoints.size * 100

                val scoreSource = when {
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
                        .sumOf { it.after.value }
                        .let { (it * 10f).roundToInt() }

                    // For example, two removed lines add 200 on top of the bomb points.
                    val linePoints = diffEvents
                        .linesRemoved
                        .let { if (it.isEmpty()) 0 else it.size * 100 }

                    Logger2.logFormat("bomb points: bomb = $points, lines = $linePoints")
                    // This bomb total sums after-values, whereas sumLinePoints in the other
                    // calculators sums before-values.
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
}
