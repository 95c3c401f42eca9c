package util

/**
 * The clamp and blend the tool buttons and field views use.
 */
object MathUtils {

    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /**
     * Blends from [from] (fraction 0) to [to] (fraction [maxFraction]); the fraction is clamped to
     * 0..maxFraction.
     */
    fun lerp(to: Float, from: Float, fraction: Float, maxFraction: Float): Float =
        from + (to - from) * clamp(fraction, 0f, maxFraction) / maxFraction
}
