package animations

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator

/**
 * The reward dialogs' closing animations.
 */
object CloseAnimations {

    /**
     * The light behind a prize turns slowly and endlessly (one turn in 10 s) until cancelled.
     */
    fun createLightAnimator(light: View): Animator =
        ObjectAnimator.ofFloat(light, View.ROTATION, 0f, 360f).apply {
            duration = 10_000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

    /**
     * Everything scales down to nothing and fades: first the other views, then the prize and its
     * icon together.
     */
    fun createCloseAnimator(prize: View, icon: View, vararg others: View): Animator {
        val othersOut = AnimatorSet().apply { playTogether(others.map { scaleOut(it) }) }
        val prizeOut = AnimatorSet().apply { playTogether(scaleOut(prize), scaleOut(icon)) }
        return AnimatorSet().apply { playSequentially(othersOut, prizeOut) }
    }

    private fun scaleOut(view: View): Animator =
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f)
        ).apply {
            duration = 250L
            interpolator = AccelerateInterpolator()
        }
}
