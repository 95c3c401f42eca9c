package app.wave

/**
 * The way a wave points, as the degrees its drawable is rotated by; a mirrored target runs along
 * the same line the other way.
 */
enum class WaveTarget(val rotation: Float) {
    NORMAL(0f),
    DEGREE_180(180f),
    DEGREE_90(90f),
    DEGREE_MINUS_90(-90f),
    DEGREE_45(45f),
    DEGREE_MINUS_45(-45f),
    MIRRORED_DEGREE_45(45f),
    MIRRORED_DEGREE_MINUS_45(-45f),
}
