/*
 * Waits for an animation to end, then fades one element out over 100 ms and removes it when the
 * fade finishes.
 */
package app.wave

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator

class WaveFadeOutListener(
    val element: WaveElement,
    val owner: WaveHelper
) : Animator.AnimatorListener {
    /**
     * Android also calls onAnimationEnd after a cancel, so the fade starts in that case too.
     */
    override fun onAnimationEnd(animation: Animator) {
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener(WaveAlphaUpdater(element, owner))
            addListener(WaveRemoveListener(element, owner))
            // The accelerate interpolator keeps the wave mostly visible early and drops it quickly
            // at the end.
            duration = 100
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationStart(animation: Animator) = Unit
}
