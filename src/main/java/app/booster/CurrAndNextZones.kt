/*
 * Pairs the current points zone with the zone that follows it.
 */
package app.booster

import game.logic.classic.PointsZone

data class CurrAndNextZones(
    val curr: PointsZone,
    val next: PointsZone
)
