/*
 * Computes the factor that scales a source size to a destination. FILL picks the larger axis ratio
 * to cover the destination, and FIT the smaller one to stay inside it. For a 200x100 source and a
 * 100x100 destination, the ratios are 0.5 and 1.0, so FILL gives 1.0 and FIT gives 0.5.
 */
package app.imageload

import coil.size.Scale
import kotlin.math.max
import kotlin.math.min

object ScaleCalculator {
    fun computeScale(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale
    ): Double {
        // Double division means a zero source side yields Infinity or NaN rather than an
        // exception.
        val widthPercent = dstWidth / srcWidth.toDouble()
        val heightPercent = dstHeight / srcHeight.toDouble()

        return when (scale) {
            Scale.FILL -> max(widthPercent, heightPercent)
            Scale.FIT -> min(widthPercent, heightPercent)
        }
    }
}
