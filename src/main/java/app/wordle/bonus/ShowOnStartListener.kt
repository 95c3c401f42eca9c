/*
 * Makes the view visible when its animator starts, so it appears only once the animation runs and
 * not when the animator is built; end, cancel and repeat do nothing.
 */
package app.wordle.bonus

import android.animation.Animator
import android.view.View
import com.obnenor.numberama.wordle.win.view.FallingBonusView

class ShowOnStartListener(val view: FallingBonusView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
