/*
 * Closed set of power-up rewards; as data classes, those with equal counts compare equal.
 */
package app.powerups

sealed class PowerUp {

    data class Hint(
        val count: Int = 1,
    ) : PowerUp()

    data class Undo(
        val count: Int = 1,
    ) : PowerUp()

    data class Bomb(
        val count: Int = 1,
    ) : PowerUp()

    data class Points(val count: PointsTier) : PowerUp()
}
