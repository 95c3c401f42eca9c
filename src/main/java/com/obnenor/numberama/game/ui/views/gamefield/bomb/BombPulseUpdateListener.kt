/*
 * Writes the animated value into arrowsScale and redraws; BombDeferredAction runs it from 1 to
 * 1.2, reversing on each repeat.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import app.util.ui.ViewAnimations

class BombPulseUpdateListener(val controller: BombTutorialAnimator) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        controller.state.arrowsScale = animation.animatedValue as Float
        ViewAnimations.postInvalidate(controller.view)
    }
}
