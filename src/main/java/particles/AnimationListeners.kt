package particles

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/** Each frame moves the burst to the animator's value, the elapsed milliseconds. */
class AnimationUpdateListener(private val animation: PointsAnimation) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        animation.update(animator.animatedValue as Int)
    }
}

/** The end of the burst removes its view. */
class AnimationEndListener(private val animation: PointsAnimation) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        animation.finish()
    }
}
