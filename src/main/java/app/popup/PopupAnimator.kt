/*
 * Base class for popup animations: subclasses supply the show and hide animators and a duration.
 * showAnimator and hideAnimator hold the sets last started, so listeners can cancel them before
 * starting new ones.
 */
package app.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

open class PopupAnimator {
    var showAnimator: AnimatorSet? = null
    var hideAnimator: AnimatorSet? = null

    /**
     * The three open methods throw NotImplementedError unless a subclass overrides them.
     */
    open fun createShowAnimator(view: View): Animator {
        throw NotImplementedError()
    }

    open fun createHideAnimator(view: View): Animator {
        throw NotImplementedError()
    }

    open fun getDuration(): Long {
        throw NotImplementedError()
    }

    /**
     * show true fades from 0 to 1 and false from 1 to 0; the view is made visible as the fade
     * starts.
     */
    fun createAlphaAnimator(view: View, show: Boolean): ObjectAnimator {
        val from = if (show) 0.0f else 1.0f
        val to = if (show) 1.0f else 0.0f
        val objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to)
        objectAnimator.addListener(VisibilityAnimatorListener(view))
        objectAnimator.setDuration(getDuration())
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        return objectAnimator
    }
}
