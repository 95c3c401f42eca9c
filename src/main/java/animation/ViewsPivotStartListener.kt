/*
 * At animation start, pins each listed view's pivot to its horizontal centre and to the shared
 * pivotBase line, given in parent coordinates.
 */
package animation

import android.animation.Animator
import android.view.View

class ViewsPivotStartListener internal constructor(
        private val views: ArrayList<View>,
        private val pivotBase: Float
) : Animator.AnimatorListener {

    override fun onAnimationCancel(pAnimator: Animator) {}
    override fun onAnimationEnd(pAnimator: Animator) {}
    override fun onAnimationRepeat(pAnimator: Animator) {}
    override fun onAnimationStart(pAnimator: Animator) {
        for (v in views) {
            v.pivotX = v.width / 2f
            // For example, pivotBase 400 and top 250 give a local pivotY of 150.
            v.pivotY = pivotBase - v.top
        }
    }
}
