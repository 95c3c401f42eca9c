package app.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import app.board.FieldNumber
import app.util.ui.getColorCompat
import game.logic.classic.ColorKey
import game.logic.classic.PointsZone
import game.logic.classic.ZoneColor

/**
 * Picks colors by points zone, or by cycle position when cycleIndex is given.
 */
open class ZoneColorMapper(private val context: Context) : NumberColors() {
    /**
     * The last gradient blend is cached here to skip repeated blending.
     */
    private var lastFrom: ColorKey? = null
    private var lastTo: ColorKey? = null
    private var lastFraction: Float = 0f
    private var lastColor: Int = 0
    var zones: List<PointsZone> = emptyList()

    override fun colorFor(element: FieldNumber, index: Int, cycleIndex: Int?): Int {
        return if (cycleIndex == null) {
            (zones.find {
                // A null toLine makes the zone open-ended. The first matching zone in list order
                // wins.
                index >= it.fromLine && index <= (it.toLine ?: Int.MAX_VALUE)
            } ?: zones.firstOrNull())?.zoneColor
                ?.run {
                    // This return leaves colorFor directly with the zone's color.
                    return when (this) {
                        is ZoneColor.SolidZoneColor -> getColorCompat(context, colorOf(color))
                        is ZoneColor.GradientZoneColor -> {
                            // Reuse the last blended color while the gradient is unchanged
                            if (kotlin.math.abs(lastFraction - fraction) < 0.01f &&
                                fromColor == lastFrom &&
                                toColor == lastTo
                            ) {
                                // A fraction within 0.01 of the cached one, with the same end
                                // colors, reuses the cached color.
                                lastColor
                            } else {
                                // A fraction of 0 gives fromColor, 1 gives toColor, and 0.5 gives
                                // an even mix.
                                val c = ColorUtils.blendARGB(
                                    getColorCompat(context, colorOf(fromColor)),
                                    getColorCompat(context, colorOf(toColor)),
                                    fraction
                                )
                                lastColor = c
                                lastFrom = fromColor
                                lastTo = toColor
                                lastFraction = fraction
                                c
                            }
                        }
                    }
                } ?: getColorCompat(context, green)
        } else {
            // mod keeps negative indices in range: -1 with nine colors gives 8.
            getColorCompat(context, cycle[cycleIndex.mod(cycle.size)])
        }
    }

    @ColorRes
    private fun colorOf(from: ColorKey): Int = when (from) {
        // As an expression, this when must cover every ColorKey.
        ColorKey.GREEN -> green
        ColorKey.BLUE -> blue
        ColorKey.PINK -> pink
        ColorKey.ORANGE -> orange
        ColorKey.PORTAGE -> portage
        ColorKey.VIOLET -> violet
        ColorKey.WHITE -> white
        ColorKey.YELLOW_GREEN -> yellowGreen
    }

    /**
     * Final so that every subclass resolves resources through the same context.
     */
    final override fun resolve(colorId: Int): Int = getColorCompat(context, colorId)
}
