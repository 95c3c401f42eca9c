/*
 * Applies the fade value to the arrows and to the unselected numbers, then redraws.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import app.util.ui.ViewAnimations

class BombTutorialAlphaListener(val controller: BombTutorialAnimator) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        with(controller.state) {
            arrowAlpha = alpha
            // Unselected numbers dim as the arrows appear: alpha 0 keeps them at 1.0, alpha 1
            // takes them to 0.3, and 0.5 gives 0.65.
            notSelectedNumbersAlpha = (1f - alpha) * 0.7f + 0.3f
        }
        ViewAnimations.postInvalidate(controller.view)
    }
}
