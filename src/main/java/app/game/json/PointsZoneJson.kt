/*
 * Writes a PointsZone's line range, multiplier and color to flat JSON keys and reads them back.
 */
package app.game.json

import game.logic.classic.PaletteColor
import game.logic.classic.PointsZone
import game.logic.classic.ZoneColor
import org.json.JSONObject

object PointsZoneJson {

    /**
     * The color is stored as an ordinal and always reloads as a ZoneColor.SolidZoneColor.
     */
    fun PointsZone.toJson(): JSONObject = JSONObject()
        .put("points_zone_from", fromLine)
        .put("points_zone_to", toLine)
        .put("points_zone_mult", pointMult)
        .put("points_zone_color", when (val color = zoneColor) {
            is ZoneColor.SolidZoneColor -> color.color
            is ZoneColor.GradientZoneColor -> color.fromColor
        }.ordinal)


    /**
     * A null toLine is omitted on write, and a missing key or a stored -1 reads back as null. A
     * color index at or past the end of PaletteColor gives the first color, and so does a missing
     * one, which reads as 0.
     */
    fun fromJson(jo: JSONObject): PointsZone {
        val colors = PaletteColor.values()
        val colorPos = jo.optInt("points_zone_color")
        return PointsZone(
            fromLine = jo.optInt("points_zone_from"),
            toLine = jo.optInt("points_zone_to", -1).takeIf { it != -1 },
            pointMult = jo.optInt("points_zone_mult"),
            zoneColor = ZoneColor.SolidZoneColor(if (colorPos < colors.size) colors[colorPos] else colors[0])
        )
    }

}
