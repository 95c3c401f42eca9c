/*
 * Owns the shared PositionRegistry that the update and end listeners write to and clear. The
 * registry keeps separate move, line-progress and progress maps for shifted and unshifted
 * positions. The class also holds the forward and backward animators.
 */
package app.animation2

import android.animation.ValueAnimator
import diff.DiffCalculator
import diff.PositionRegistry
import diff.PositionState

class AnimationController(
	val config: DiffCalculator
) {
	val store: PositionRegistry = PositionRegistry().apply {
		shiftedMoves = HashMap()
		unshiftedMoves = HashMap()
		shiftedLineProgresses = HashMap()
		unshiftedLineProgresses = HashMap()
		shiftedProgresses = HashMap()
		unshiftedProgresses = HashMap()
		elements = ArrayList()
	}
	var forwardAnimator: ValueAnimator? = null
	var backwardAnimator: ValueAnimator? = null
	/**
	 * Looks up one index in the three maps of the chosen set; an index missing from a map gives
	 * null for that part.
	 */
	fun getPositionState(index: Int, isShifted: Boolean): PositionState {
		val move = (if (isShifted) store.shiftedMoves else store.unshiftedMoves)[index]
		val lineProgress = (if (isShifted) store.shiftedLineProgresses else store.unshiftedLineProgresses)[index]
		val progress = (if (isShifted) store.shiftedProgresses else store.unshiftedProgresses)[index]
		return PositionState(move, lineProgress, progress)
	}
}
