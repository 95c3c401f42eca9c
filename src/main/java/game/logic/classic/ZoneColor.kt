/*
 * A zone is painted either with one palette colour or with a gradient between two colours at a
 * given fraction. The companion holds one solid instance per palette colour, shared by every zone
 * that uses it.
 */
package game.logic.classic

sealed class ZoneColor {
    class SolidZoneColor(val color: PaletteColor) : ZoneColor()

    class GradientZoneColor(
        val fromColor: PaletteColor,
        val toColor: PaletteColor,
        val fraction: Float
    ) :
        ZoneColor()

    companion object {
        val GREEN = ZoneColor.SolidZoneColor(PaletteColor.GREEN)
        val BLUE = ZoneColor.SolidZoneColor(PaletteColor.BLUE)
        val PINK = ZoneColor.SolidZoneColor(PaletteColor.PINK)
        val ORANGE = ZoneColor.SolidZoneColor(PaletteColor.ORANGE)
        val PORTAGE = ZoneColor.SolidZoneColor(PaletteColor.PORTAGE)
        val VIOLET = ZoneColor.SolidZoneColor(PaletteColor.VIOLET)
        val WHITE = ZoneColor.SolidZoneColor(PaletteColor.WHITE)
        val YELLOW_GREEN = ZoneColor.SolidZoneColor(PaletteColor.YELLOW_GREEN)
    }
}
