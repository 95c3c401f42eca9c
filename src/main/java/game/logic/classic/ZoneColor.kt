package game.logic.classic

/**
 * These are plain classes, so equality is by reference. Compare against the companion instances by
 * identity.
 */
sealed class ZoneColor {
    class SolidZoneColor(val color: ZoneHue) : ZoneColor()

    class GradientZoneColor(
        val fromColor: ZoneHue,
        val toColor: ZoneHue,
        val fraction: Float
    ) :
        ZoneColor()

    /**
     * Shared single instances, one for each hue.
     */
    companion object {
        val GREEN = ZoneColor.SolidZoneColor(ZoneHue.GREEN)
        val BLUE = ZoneColor.SolidZoneColor(ZoneHue.BLUE)
        val PINK = ZoneColor.SolidZoneColor(ZoneHue.PINK)
        val ORANGE = ZoneColor.SolidZoneColor(ZoneHue.ORANGE)
        val PORTAGE = ZoneColor.SolidZoneColor(ZoneHue.PORTAGE)
        val VIOLET = ZoneColor.SolidZoneColor(ZoneHue.VIOLET)
        val WHITE = ZoneColor.SolidZoneColor(ZoneHue.WHITE)
        val YELLOW_GREEN = ZoneColor.SolidZoneColor(ZoneHue.YELLOW_GREEN)
    }
}
