/*
 * On each frame, re-pins the lid's pivot and passes the animated value to setUniformScale for each
 * listed view.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import app.util.ui.ViewAnimations

class PivotListener internal constructor(
        private val boxTop: View,
        private val pivotBase: Float,
        private val views: ArrayList<View>
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        boxTop.pivotX = boxTop.width / 2f
        // pivotBase is in parent coordinates; subtracting the lid's top converts it to the lid's
        // own coordinates.
        boxTop.pivotY = pivotBase - boxTop.top
        for (v in views) {
            ViewAnimations.setUniformScale(v, scale)
        }
    }
}
