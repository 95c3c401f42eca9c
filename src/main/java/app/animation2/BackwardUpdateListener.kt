package app.animation2

import android.animation.ValueAnimator
import diff.MoveState
import diff.RealPositions

class BackwardUpdateListener(
	val doOnUpdate: () -> Unit,
	val realPositions: RealPositions,
	val controller: AnimationController
): ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(va: ValueAnimator) {
		val currentProgress = va.animatedValue as Float
		// Disappearing groups use the complement: current 0.25 gives opposite 0.75.
		val oppositeProgress = 1 - currentProgress
		/*
		 * Applies the animated progress, or its complement, to each group
		 * of changed positions.
		 */
		val controller = this.controller
		val store = controller.store

		// Added positions run their move backwards while their progress runs forwards. Removed
		// positions do the reverse.
		for (pos in realPositions.addedWithShiftPositions) {
			store.putMove(pos, MoveState.Added(oppositeProgress))
			store.putProgress(pos, currentProgress)
		}
		for (pos in realPositions.removedWithShiftPositions) {
			store.putMove(pos, MoveState.Removed(currentProgress))
			store.putProgress(pos, oppositeProgress)
		}
		for (pos in realPositions.crossedPositions) {
			// Crossed and uncrossed entries go into the shifted or unshifted line map by
			// shifted, keyed by index.
			val progressMap = if (pos.shifted) store.shiftedLineProgresses else store.unshiftedLineProgresses
			progressMap[pos.index] = oppositeProgress
		}
		for (pos in realPositions.uncrossedPositions) {
			val progressMap = if (pos.shifted) store.shiftedLineProgresses else store.unshiftedLineProgresses
			progressMap[pos.index] = currentProgress
		}
		for (pos in realPositions.emptiedPositions) {
			store.putProgress(pos, oppositeProgress)
		}
		for (pos in realPositions.unEmptiedPositions) {
			store.putProgress(pos, currentProgress)
		}

		// Runs last, so the callback sees every group updated.
		doOnUpdate.invoke()
	}
}
