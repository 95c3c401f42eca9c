/*
 * Turns the box lid through up to 170 degrees as the animated fraction runs from 0 to 1.
 */
package animation

import android.animation.ValueAnimator
import android.view.View

class BoxTopRotateListener internal constructor(private val boxTop: View) :
        ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(pAnimator: ValueAnimator) {
        val s = pAnimator.animatedValue as Float
        boxTop.pivotX = boxTop.width * 0.93f
        boxTop.pivotY = boxTop.height * 0.95f
        // s=0.5 gives 85 degrees.
        boxTop.rotation = (170 * s).toFloat()
    }
}
