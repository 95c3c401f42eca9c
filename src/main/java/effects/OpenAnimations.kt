package effects

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.OvershootInterpolator

/**
 * The reward dialogs' opening animation: a view pops up from nothing to its full size.
 */
object OpenAnimations {

    fun scaleUp(view: View): Animator =
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)
        ).apply {
            duration = 500L
            interpolator = OvershootInterpolator()
            addUpdateListener { view.visibility = View.VISIBLE }
        }
}
