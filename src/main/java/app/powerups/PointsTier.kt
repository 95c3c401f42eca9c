package app.powerups

/**
 * The points a points present grants.
 */
enum class PointsTier(val points: Int) {
    POINTS_1000(1000), POINTS_2000(2000), BONUS_POINTS_1000(1000), BONUS_POINTS_2000(2000)
}
