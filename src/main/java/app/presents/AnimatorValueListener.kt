/*
 * Dispatches each ValueAnimator frame by type: type 0 invokes the controller's onFinished
 * callback, and any other type scales the target view by the same amount on both axes.
 */
package app.presents

import android.animation.ValueAnimator
import android.view.View

class AnimatorValueListener(private val target: Any, private val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                (target as PresentsAnimationController).onFinished()
            }
            else -> {
                (target as View).apply {
                    // The animator must produce Float values, or this cast throws; scaleX and
                    // scaleY share one value, so the view keeps its proportions.
                    val value = animation.animatedValue as Float
                    scaleX = value
                    scaleY = value
                }
            }
        }
    }
}
