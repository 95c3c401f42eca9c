/*
 * Per-frame fade step: maps the animator's 0..1 float to a 0..255 alpha on all three drawables of
 * one element.
 */
package app.wave

import android.animation.ValueAnimator
import kotlin.math.roundToInt

class WaveAlphaUpdater(
    val element: WaveElement,
    val owner: WaveHelper
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // For example, 0.5 gives 127.5, which rounds to 128.
        val alpha = (255f * (animation.animatedValue as Float)).roundToInt()
        element.firstDrawable?.alpha = alpha
        element.secondDrawable?.alpha = alpha
        element.thirdDrawable?.alpha = alpha
        // Asks for a redraw so the new alpha shows.
        owner.onUpdate.invoke()
    }
}
