package app.wave

/**
 * The line a wave runs along.
 */
enum class WaveDirection {
    VERTICAL, HORIZONTAL, DIAGONAL
}
