/*
 * Wave helper for the tetris field. Both position fields take the before index. Vertical moves map
 * to the 90-degree targets opposite those of the classic helper.
 */
package app.wave

import android.content.Context
import app.angle.computeDiagonalAngle
import app.board.NewGamePair
import app.board.onSameDiagonal
import gamestate.FieldType

class TetrisWaveHelper(context: Context, onUpdate: () -> Unit) : WaveHelper(context, onUpdate) {
    override fun createWaveInfo(pair: NewGamePair): CrossedWaveInfo {
        val (firstPair, secondPair) = pair

        // both positions use the before positions
        return CrossedWaveInfo(
            firstPos = firstPair.before.index,
            firstBeforePos = firstPair.before.index,
            secondPos = secondPair.before.index,
            secondBeforePos = secondPair.before.index
        )
    }

    override fun computeAngle(from: Int, to: Int): WaveTarget {
        // With period 5, 2→12 gives DEGREE_MINUS_90 and 12→2 gives DEGREE_90. Equal indices also
        // match and give DEGREE_90. Period 1 sends every pair here.
        val isSameVertical = from % period == to % period
        val isSameDiagonal = onSameDiagonal(from, to, period)

        return when {
            isSameVertical -> if (from < to) WaveTarget.DEGREE_MINUS_90 else WaveTarget.DEGREE_90
            // Same diagonal helper as the classic field, but called with FieldType.TETRIS.
            isSameDiagonal -> computeDiagonalAngle(from, to, period, FieldType.TETRIS)
            // Else is reached only for from > to.
            from < to -> WaveTarget.NORMAL
            else -> WaveTarget.DEGREE_180
        }
    }
}
