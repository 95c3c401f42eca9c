/*
 * Sets every listed view's alpha to the animated value on each frame, so the views fade together;
 * an empty list does nothing.
 */
package animation

import android.animation.ValueAnimator
import android.view.View

class ViewsAlphaListener internal constructor(private val views: ArrayList<View>) :
        ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(pAnimator: ValueAnimator) {
        val s = pAnimator.animatedValue as Float
        for (v in views) {
            v.alpha = s
        }
    }
}
