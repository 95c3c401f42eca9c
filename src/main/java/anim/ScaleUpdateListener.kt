package anim

import android.animation.ValueAnimator
import android.view.View

/** Scales the view evenly by the animated value; View.shake uses it with kind 1. */
class ScaleUpdateListener(private val view: View, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }
}
