package app.wave

import android.animation.ValueAnimator

class WaveAnimationListener(
    val target: Any,
    val type: Int // 0: WaveHelper; other types were an ad SDK time bar's, which the app does not have
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Type 0 only asks the helper to redraw; any other type (an ad SDK time bar's update, merged
        // in here by R8) does nothing.
        when (type) {
            0 -> (target as WaveHelper).onUpdate.invoke()
            else -> Unit
        }
    }
}
