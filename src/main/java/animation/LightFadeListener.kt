/*
 * Fades two light views out together by setting both alphas to one minus the animated value, so
 * 0.25 gives alpha 0.75.
 */
package animation

import android.animation.ValueAnimator
import android.view.View

class LightFadeListener internal constructor (
	private val light: View, private val lightInBox: View
) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(pAnimator: ValueAnimator) {
		val lightAlpha = 1.0f - (pAnimator.animatedValue as Float)
		light.alpha = lightAlpha
		lightInBox.alpha = lightAlpha
	}
}
