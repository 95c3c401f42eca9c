/*
 * Scores without zones or line bonuses. A click earns 5 per paired element, doubled when their
 * after-values sum to 10. A bomb earns ten times the sum of the bombed before-values, each
 * weighted 1 through UnitKoefLambda. Bomb scores are labelled SIMPLE, and other changes score
 * zero.
 */
package points

import app.elvenix.GameChange
import points.PointsCalculator.LineSumHelper.sumLinePoints

class SimplePointsCalculator() : PointsCalculator {

    override fun calculate(
        diff: GameChange,
        index: Int
    ): PointsData {
        return diff.map(
            afterClick = {
                val diffEvents = buildDiffEvents(index)
                val pairedNumbers = diffEvents.elementsPaired
                val isPointXTimes = pairedNumbers.sumOf { it.after.value } == 10
                val scoreSource = when {
                    isPointXTimes -> ScoreSource.PAIR_10
                    else -> ScoreSource.SIMPLE
                }
                PointsData(
                    value = pairedNumbers.size * 5 * if (isPointXTimes) 2 else 1,
                    type = scoreSource
                )
            },
            bomb = {
                val value = buildDiffEvents(index).let { diffEvents ->
                    diffEvents
                        .elementsBombed
                        .sumLinePoints(index, UnitKoefLambda)
                }
                PointsData(
                    value = value,
                    type = ScoreSource.SIMPLE
                )
            },
            otherwise = { PointsData(0, ScoreSource.SIMPLE) }
        )
    }
}
