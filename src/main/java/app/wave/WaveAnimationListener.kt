package app.wave

import android.animation.ValueAnimator
import io.bidmachine.media3.ui.DefaultTimeBar

class WaveAnimationListener(
    val target: Any,
    val type: Int // 0: WaveHelper, otherwise DefaultTimeBar
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Type 0 only asks the helper to redraw; any other type forwards the animator to
        // DefaultTimeBar.b.
        when (type) {
            0 -> (target as WaveHelper).onUpdate.invoke()
            else -> DefaultTimeBar.b(target as DefaultTimeBar, animation)
        }
    }
}
