/*
 * Each frame sets every listed view's alpha to the animated value and passes the same value to
 * setUniformScale, so fade and scale move in step.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import app.util.ui.ViewAnimations

class ViewsFadeListener internal constructor(private val views: ArrayList<View>) :
        ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(pAnimator: ValueAnimator) {
        val s = pAnimator.animatedValue as Float
        for (v in views) {
            v.alpha = s
            ViewAnimations.setUniformScale(v, s)
        }
    }
}
