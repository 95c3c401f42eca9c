/*
 * Slides a box, its lid and an optional light from their start offsets back to zero as the
 * animated value climbs from 0 to 1.
 */
package animation

import android.animation.ValueAnimator
import android.view.View

class BoxSlideListener internal constructor(
        private val boxDistance: Float,
        private val boxTopDistance: Float,
        private val box: View,
        private val boxTop: View,
        private val light: View?
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(pAnimator: ValueAnimator) {
        val s = pAnimator.animatedValue as Float
        val t = 1 - s
        val boxDown = t * boxDistance
        val boxTopDown = t * boxTopDistance
        box.translationY = boxDown
        boxTop.translationY = boxTopDown
        light?.translationY = boxDown
        // The light stays hidden until s reaches 0.3, then rises linearly, so s=0.65 gives alpha
        // 0.5.
        light?.alpha = if (s >= 0.3f) (s - 0.3f) / 0.7f else 0f
    }
}
