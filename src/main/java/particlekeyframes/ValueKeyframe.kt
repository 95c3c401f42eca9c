package particlekeyframes

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator

/**
 * Moves a particle's alpha from [from] to [to] between [startTime] and [endTime] (milliseconds of
 * the particle's life); span and delta are the two differences, kept precomputed.
 */
class ValueKeyframe {
    var from = 255
    var to = 255
    var startTime = 0L
    var endTime = 0L
    var span = 0L
    var delta = 0
    var interpolator: TimeInterpolator = LinearInterpolator()

    /** The alpha at time t, or null before startTime; after endTime it stays at [to]. */
    fun valueAt(t: Long): Int? = when {
        t < startTime -> null
        t >= endTime || span <= 0L -> to
        else -> from + (delta * interpolator.getInterpolation((t - startTime).toFloat() / span)).toInt()
    }
}
