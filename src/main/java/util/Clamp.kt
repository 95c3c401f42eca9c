package util

/** The value kept within min..max. */
fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
