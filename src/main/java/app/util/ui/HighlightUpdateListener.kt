package app.util.ui

import android.animation.ValueAnimator
import android.view.View

// Lifts the view upwards in proportion to the animated value.
class HighlightUpdateListener(
    private val shakeAmplitude: Int,
    private val target: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A progress of 0.5 with amplitude 20 gives translationY -10.
        val progress = animation.animatedValue as Float
        target.translationY = -progress * shakeAmplitude
    }
}
