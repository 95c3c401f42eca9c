/*
 * Forwards each frame update of a value animator to the owning LineRemovalAnimator's callback.
 */
package app.animation

import android.animation.ValueAnimator

internal class AnimationUpdateListener(
    private val owner: LineRemovalAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.callback()
    }
}
