/*
 * On each frame, sets the view's uniform scale to the animator's current Float value; the collect
 * animation drives it through 1, 1.1 and 0.3.
 */
package app.wordle.bonus

import android.animation.ValueAnimator
import android.view.View
import app.util.ui.ViewAnimations

class ScaleUpdateListener(val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        ViewAnimations.setUniformScale(view, animation.animatedValue as Float)
    }
}
