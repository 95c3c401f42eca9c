package animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The reward dialogs' opening effects for the dim layer and the sparks.
 */
object FadeAnimations {

    /** Shows [view] and fades it in from transparent over 300 ms. */
    fun fadeIn(view: View): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
            duration = 300L
            addUpdateListener { view.visibility = View.VISIBLE }
        }

    /** Turns [view] endlessly, one turn in 20 s. */
    fun rotate(view: View): Animator =
        ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = 20_000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
}
