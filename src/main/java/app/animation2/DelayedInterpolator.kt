/*
 * Holds the output at 0 until raw reaches threshold, then stretches what is left of raw onto the
 * delegate's full 0..1 range.
 */
package app.animation2

import android.animation.TimeInterpolator
import android.view.animation.AccelerateInterpolator

class DelayedInterpolator(
	val threshold: Float,
	delegate: AccelerateInterpolator
): TimeInterpolator {
	val delegate: TimeInterpolator = delegate

	override fun getInterpolation(raw: Float): Float {
		return when {
			threshold == 1f -> 0f
			// E.g. with threshold 0.5, a raw value of 0.75 passes 0.5 to the delegate.
			raw < threshold -> 0f
			else -> delegate.getInterpolation((raw - threshold) / (1 - threshold))
		}
	}
}
