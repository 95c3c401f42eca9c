/*
 * Sets the view to GONE when its animator ends, which takes it out of layout after the collect
 * move; a cancel also triggers this, because cancel calls onAnimationEnd.
 */
package app.wordle.bonus

import android.animation.Animator
import android.view.View

class HideOnEndListener(val view: View) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
