/*
 * Cleans up after an addition animation ends or is cancelled. It drops the move entry of every
 * moved position, then drops each stored element whose index was removed from the field, and only
 * then calls onEnd.
 */
package app.animation2

import android.animation.Animator
import diff.RealPositions

class AddOnEndListener(
	val onEnd: () -> Unit,
	val positions: RealPositions,
	val controller: AnimationController
): AnimatorListenerAdapter() {
	fun finishAddition() {
		/*
		 * The things to do are
		 * - remove the moves
		 * - remove the items that were removed
		 */
		val controller = this.controller
		for (elt in positions.movedPositions) {
			controller.store.removeMove(elt.pos)
		}
		val removedIndices = positions.removedFromFieldElements.map { it.index }
		controller.store.elements.removeAll { it.index in removedIndices }
		onEnd.invoke()
	}

	override fun onAnimationCancel(animation: Animator) {
		finishAddition()
	}

	override fun onAnimationEnd(animation: Animator) {
		finishAddition()
	}
}
