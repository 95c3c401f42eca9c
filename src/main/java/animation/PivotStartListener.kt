/*
 * At animation start, sets each listed view's pivot to its own horizontal centre and to the box's
 * vertical midpoint.
 */
package animation

import android.animation.Animator
import android.view.View

class PivotStartListener internal constructor(
    private val boxTop: View,
    private val box: View,
    private val views: ArrayList<View>
) : Animator.AnimatorListener {

    override fun onAnimationCancel(pAnimator: Animator) {}
    override fun onAnimationEnd(pAnimator: Animator) {}
    override fun onAnimationRepeat(pAnimator: Animator) {}
    override fun onAnimationStart(pAnimator: Animator) {
        // For example, lid top 100 and box bottom 300 give a centre of 200, so a view with top 150
        // gets pivotY 50.
        val centerInBox = (boxTop.top + (box.bottom - boxTop.top) / 2f
                )
        for (v in views) {
            v.pivotX = v.width / 2f
            v.pivotY = centerInBox - v.top
        }
    }
}
