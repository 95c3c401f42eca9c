package app.angle

import app.wave.WaveTarget
import gamestate.FieldType

/**
 * The wave target from one cell to another on the same diagonal of a field period cells wide.
 * Tetris rows are drawn the other way up, so its vertical sign is flipped.
 */
fun computeDiagonalAngle(from: Int, to: Int, period: Int, fieldType: FieldType): WaveTarget {
    val dx = to % period - from % period
    val dy = (to / period - from / period) * if (fieldType == FieldType.TETRIS) -1 else 1
    return when {
        dx > 0 && dy > 0 -> WaveTarget.DEGREE_45
        dx < 0 && dy < 0 -> WaveTarget.MIRRORED_DEGREE_45
        dx > 0 -> WaveTarget.DEGREE_MINUS_45
        else -> WaveTarget.MIRRORED_DEGREE_MINUS_45
    }
}
