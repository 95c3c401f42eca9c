/*
 * Turns the animator's value into a vertical shift in pixels; with an offset of 16 px, the wobble
 * keyframes move the view between -16 and 16.
 */
package app.wordle.bonus

import android.animation.ValueAnimator
import com.obnenor.numberama.wordle.win.view.FallingBonusView

class TranslateYUpdateListener(val view: FallingBonusView, val maxOffset: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val t = animation.animatedValue as Float
        view.translationY = t * maxOffset
    }
}
