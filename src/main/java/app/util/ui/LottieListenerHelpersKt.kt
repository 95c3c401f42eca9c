package app.util.ui

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

/**
 * Dispatches animation's event with notifying specified callback with provided animator.
 * Detaches the listener from animation if needed.
 */
fun dispatchAnimatorEvent(
        view: LottieAnimationView,
        onEvent: ((Animator) -> Unit)?,
        animator: Animator,
        listener: Animator.AnimatorListener,
        removeListener: Boolean
) {
    // With a null callback nothing runs and the listener stays attached, even if removeListener is
    // true.
    onEvent?.also { callback ->
        callback(animator)

        if (removeListener)
            view.removeAnimatorListener(listener)
    }
}
