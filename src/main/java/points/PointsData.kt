/*
 * Pairs a score with the source it is credited to.
 */
package points

data class PointsData(
    val value: Int,
    val type: ScoreSource
)
