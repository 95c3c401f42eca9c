/*
 * Empty start, repeat and cancel callbacks; repeat is final, and subclasses must still implement
 * onAnimationEnd.
 */
package app.animation2

import android.animation.Animator

abstract class AnimatorListenerAdapter: Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) {}
	final override fun onAnimationRepeat(animation: Animator) {}
	override fun onAnimationCancel(animation: Animator) {}
}
