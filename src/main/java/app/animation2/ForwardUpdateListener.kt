/*
 * On each frame, builds a PositionMove for every moved position from its line and column offsets
 * and the animator's float value, stores it, then calls doOnUpdate so the change is shown.
 */
package app.animation2

import android.animation.ValueAnimator
import diff.MoveState
import diff.RealPositions

class ForwardUpdateListener(
	val doOnUpdate: () -> Unit,
	val realPositions: RealPositions,
	val controller: AnimationController
): ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(va: ValueAnimator) {
		val currentProgress = va.animatedValue as Float
		for (elt in realPositions.movedPositions) {
			val move = MoveState.PositionMove(elt.linesMoved, elt.columnsMoved, currentProgress)
			controller.store.putMove(elt.pos, move)
		}
		doOnUpdate.invoke()
	}

}
