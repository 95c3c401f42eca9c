/*
 * Line band from fromLine to toLine, with a points multiplier and a colour.
 */
package game.logic.classic

data class PointsZone(val fromLine: Int, val toLine: Int?, val pointMult: Int, val zoneColor: ZoneColor)
