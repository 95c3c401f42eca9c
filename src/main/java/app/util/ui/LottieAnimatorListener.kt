/*
 * Animator listener for a Lottie view that forwards each of the four events to its optional
 * callback through dispatchAnimatorEvent. Passing itself lets that helper detach this listener
 * after any callback runs, not only on end, when removeListenerOnEnd is set. An event whose
 * callback is null leaves the listener attached.
 */
package app.util.ui

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

class LottieAnimatorListener(
        val view: LottieAnimationView,
        val onRepeat: ((Animator) -> Unit)?,
        val removeListenerOnEnd: Boolean,
        val onCancel: ((Animator) -> Unit)?,
        val onStart: ((Animator) -> Unit)?,
        val onEnd: ((Animator) -> Unit)?
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {
        dispatchAnimatorEvent(view, onCancel, animator, this, removeListenerOnEnd)
    }

    override fun onAnimationEnd(animator: Animator) {
        dispatchAnimatorEvent(view, onEnd, animator, this, removeListenerOnEnd)
    }

    override fun onAnimationRepeat(animator: Animator) {
        dispatchAnimatorEvent(view, onRepeat, animator, this, removeListenerOnEnd)
    }

    override fun onAnimationStart(animator: Animator) {
        dispatchAnimatorEvent(view, onStart, animator, this, removeListenerOnEnd)
    }
}
