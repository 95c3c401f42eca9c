/*
 * Feeds the animated value to one target property chosen by type: 0 sets alpha, 1 sets both
 * scales, and any other type sets a RadiusView radius.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import widget.RadiusView

class ViewFadeListener internal constructor(private val target: View, private val type: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> target.alpha = animation.animatedValue as Float
            1 -> {
                val animated = animation.animatedValue as Float
                target.scaleX = animated
                target.scaleY = animated
            }
            else -> {
                // The cast requires a RadiusView target, and the invalidate schedules a redraw on
                // the next frame.
                val rView = target as RadiusView
                rView.radius = animation.animatedValue as Float
                rView.postInvalidateOnAnimation()
            }
        }
    }
}
