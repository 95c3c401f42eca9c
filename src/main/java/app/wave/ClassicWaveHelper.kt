/*
 * Wave helper for the classic field. Its wave info keeps each pair's after index as the position
 * and its before index as the before position. Its angle comes from how two indices relate under
 * period.
 */
package app.wave

import android.content.Context
import app.angle.computeDiagonalAngle
import app.board.NewGamePair
import app.board.onSameDiagonal
import gamestate.FieldType

class ClassicWaveHelper(context: Context, onUpdate: () -> Unit) : WaveHelper(context, onUpdate) {
    override fun createWaveInfo(pair: NewGamePair): CrossedWaveInfo {
        val (firstPair, secondPair) = pair
        return CrossedWaveInfo(
            firstPos = firstPair.after.index,
            firstBeforePos = firstPair.before.index,
            secondPos = secondPair.after.index,
            secondBeforePos = secondPair.before.index
        )
    }

    override fun computeAngle(from: Int, to: Int): WaveTarget {
        // Indices with the same remainder share a column. With period 4, 1→9 gives DEGREE_90 and
        // 9→1 gives DEGREE_MINUS_90. With the default period of 1, every pair matches here.
        val isSameVertical = from % period == to % period
        val isSameDiagonal = onSameDiagonal(from, to, period)

        return when {
            isSameVertical -> if (from < to) WaveTarget.DEGREE_90 else WaveTarget.DEGREE_MINUS_90
            isSameDiagonal -> computeDiagonalAngle(from, to, period, FieldType.CLASSIC)
            // Equal indices were already caught by the column test, so else only sees from > to.
            from < to -> WaveTarget.NORMAL
            else -> WaveTarget.DEGREE_180
        }
    }
}
