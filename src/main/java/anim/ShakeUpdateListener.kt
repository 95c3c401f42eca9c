package anim

import android.animation.ValueAnimator
import android.view.View

/** Turns the view by the animated value in degrees; View.shake uses it with kind 1. */
class ShakeUpdateListener(private val view: View, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.rotation = animation.animatedValue as Float
    }
}
