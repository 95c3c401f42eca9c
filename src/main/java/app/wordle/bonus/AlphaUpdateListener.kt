/*
 * On each frame, sets every view in the list to the animator's current value as alpha; the
 * animator must produce Float values.
 */
package app.wordle.bonus

import android.animation.ValueAnimator
import android.view.View

class AlphaUpdateListener(val views: List<View>) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val t = animation.animatedValue as Float
        views.forEach {
            it.alpha = t
        }
    }
}
