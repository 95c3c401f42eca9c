/*
 * Clears, once the removal animation ends or is cancelled, every entry the backward update
 * listener wrote for the same positions, then calls onEnd.
 */
package app.animation2

import android.animation.Animator
import diff.RealPositions

class RemoveOnEndListener(
	val onEnd: () -> Unit,
	val positions: RealPositions,
	val controller: AnimationController
): AnimatorListenerAdapter() {
	fun finishRemoval() {
		/*
		 * The things to do are
		 * - remove the items from the move and progress maps
		 */
		val controller = this.controller
		val store = controller.store

		// Shifted additions and removals each have both a move entry and a progress entry.
		for (pos in positions.addedWithShiftPositions) {
			store.removeMove(pos)
			store.removeProgress(pos)
		}
		for (pos in positions.removedWithShiftPositions) {
			store.removeMove(pos)
			store.removeProgress(pos)
		}
		// Line progresses are keyed by index alone, in the map that matches the position's shifted
		// flag, just as they were written.
		for (pos in positions.crossedPositions) {
			val lineProgresses = if (pos.shifted) store.shiftedLineProgresses else store.unshiftedLineProgresses
			lineProgresses.remove(pos.index)
		}
		for (pos in positions.uncrossedPositions) {
			val lineProgresses = if (pos.shifted) store.shiftedLineProgresses else store.unshiftedLineProgresses
			lineProgresses.remove(pos.index)
		}
		// Emptied and unemptied positions have only a progress entry.
		for (pos in positions.emptiedPositions) {
			store.removeProgress(pos)
		}
		for (pos in positions.unEmptiedPositions) {
			store.removeProgress(pos)
		}
		onEnd.invoke()
	}

	override fun onAnimationCancel(animation: Animator) {
		finishRemoval()
	}

	override fun onAnimationEnd(animation: Animator) {
		finishRemoval()
	}
}
