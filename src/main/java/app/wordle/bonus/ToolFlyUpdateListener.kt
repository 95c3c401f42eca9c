/*
 * Moves the view from its start offset back to its layout position while growing it, as t runs
 * from 0 to 1. For example, at t 0.5 with startY 300, translationY is 150 and scale is 0.5.
 */
package app.wordle.bonus

import android.animation.ValueAnimator
import app.util.ui.ViewAnimations
import com.obnenor.numberama.wordle.win.view.FallingBonusView

class ToolFlyUpdateListener(val view: FallingBonusView, val startY: Float, val startX: Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val t = animation.animatedValue as Float
        view.translationY = startY * (1 - t)
        view.translationX = startX * (1 - t)

        ViewAnimations.setUniformScale(view, animation.animatedValue as Float)
    }
}
