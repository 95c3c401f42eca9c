/*
 * Passes the animated value to setUniformScale on the sparks view each frame; alpha is not changed
 * here.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import app.util.ui.ViewAnimations

class SparksAlphaListener internal constructor(private val sparks: View) :
        ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(pAnimator: ValueAnimator) {
        val s = pAnimator.animatedValue as Float
        ViewAnimations.setUniformScale(sparks, s)
    }
}
