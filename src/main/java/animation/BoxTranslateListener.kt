/*
 * Moves the box lid by dx horizontally and dy upward, each scaled by the animated fraction.
 */
package animation

import android.animation.ValueAnimator
import android.view.View

class BoxTranslateListener internal constructor(
        private val dx: Int,
        private val dy: Int,
        private val boxTop: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(pAnimator: ValueAnimator) {
        val progress = pAnimator.animatedValue as Float
        boxTop.translationX = dx * progress
        // Negated so a positive dy lifts the view; at progress 0.5 and dy 100 the lid sits at -50.
        boxTop.translationY = -dy * progress
    }
}
