/*
 * When the fly-in ends, resets the view's translation and scale to its resting layout state and
 * shows its badge. Animator.cancel also calls onAnimationEnd, so a cancelled fly-in ends in the
 * same state.
 */
package app.wordle.bonus

import android.animation.Animator
import app.util.ui.ViewAnimations
import com.obnenor.numberama.wordle.win.view.FallingBonusView

class BonusEndListener(val view: FallingBonusView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.translationX = 0f
        view.translationY = 0f
        ViewAnimations.setUniformScale(view, 1f)

        view.setBadgeVisible(true)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
