/*
 * Colors board numbers by the points zone covering their line index or, when a cycle index is
 * given, by the shared color cycle. A zone color is either solid or a blend of two palette colors,
 * and the last blend is cached in fields that every call on the instance shares.
 */
package app.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import app.board.FieldNumber
import app.util.ui.getColorCompat
import game.logic.classic.PaletteColor
import game.logic.classic.PointsZone
import game.logic.classic.ZoneColor

open class ZoneColorMapper(private val context: Context) : NumberColors() {
    /**
     * Cache of the last gradient blend, reused when both colors match and the fraction moved under
     * 0.01.
     */
    private var lastFrom: PaletteColor? = null
    private var lastTo: PaletteColor? = null
    private var lastFraction: Float = 0f
    private var lastColor: Int = 0
    /**
     * Searched on each zone-mode call; when empty, that call returns green.
     */
    var zones: List<PointsZone> = emptyList()

    override fun colorFor(element: FieldNumber, index: Int, cycleIndex: Int?): Int {
        return if (cycleIndex == null) {
            (zones.find {
                // A null toLine makes a zone open-ended, and the first match wins; an uncovered
                // index falls back to the first zone, so index 50 with zones 0..9 and 10..19 gets
                // the 0..9 color.
                index >= it.fromLine && index <= (it.toLine ?: Int.MAX_VALUE)
            } ?: zones.firstOrNull())?.zoneColor
                ?.run {
                    // This return leaves colorFor itself, so the green fallback below applies only
                    // when no zone color is found.
                    return when (this) {
                        is ZoneColor.SolidZoneColor -> context.getColorCompat(colorOf(color))
                        is ZoneColor.GradientZoneColor -> {
                            // Reuse the last blended color while the gradient is unchanged
                            if (kotlin.math.abs(lastFraction - fraction) < 0.01f &&
                                fromColor == lastFrom &&
                                toColor == lastTo
                            ) {
                                lastColor
                            } else {
                                val c = ColorUtils.blendARGB(
                                    context.getColorCompat(colorOf(fromColor)),
                                    context.getColorCompat(colorOf(toColor)),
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
                } ?: context.getColorCompat(green)
        } else {
            // mod keeps the index in range: with nine entries, 10 picks blue and -1 picks gray.
            context.getColorCompat(cycle[cycleIndex.mod(cycle.size)])
        }
    }

    @ColorRes
    private fun colorOf(from: PaletteColor): Int = when (from) {
        // As an expression, this when must cover every PaletteColor.
        PaletteColor.GREEN -> green
        PaletteColor.BLUE -> blue
        PaletteColor.PINK -> pink
        PaletteColor.ORANGE -> orange
        PaletteColor.PORTAGE -> portage
        PaletteColor.VIOLET -> violet
        PaletteColor.WHITE -> white
        PaletteColor.YELLOW_GREEN -> yellowGreen
    }

    final override fun resolve(colorId: Int): Int = context.getColorCompat(colorId)
}
