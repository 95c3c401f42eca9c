/*
 * Owns the tutorial overlay state and runs its fade. animateFade builds a 250 ms linear animator
 * whose direction follows state.isHiding and feeds BombTutorialAlphaListener. It keeps the
 * animator in activeAnimator until the animation ends or is cancelled. hideTutorial sets isHiding
 * first so the fade runs from 1 to 0, then resets the selection and flags once the fade is done.
 * shakeAnimator is set by the pulse that BombDeferredAction starts and is cleared by its
 * listeners.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class BombTutorialAnimator(val view: View) {
    // Model
    val state = BombTutorialState(null, 0f, 1f, 1f, false)

    // Animation lifecycle
    var activeAnimator: Animator? = null
    var shakeAnimator: Animator? = null

    fun animateFade(onEnd: () -> Unit) {
        // When isHiding is true the fade runs from 1 to 0; when it is false the fade runs from 0
        // up to 1.
        val animator = ValueAnimator.ofFloat(if (state.isHiding) 1f else 0f, if (!state.isHiding) 1f else 0f).apply {
            interpolator = LinearInterpolator()
            duration = 250
            addUpdateListener(BombTutorialAlphaListener(this@BombTutorialAnimator))
            // On cancel this clears only activeAnimator, but Android then still calls
            // onAnimationEnd, so the listener below runs onEnd as well.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    this@BombTutorialAnimator.activeAnimator = null
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@BombTutorialAnimator.activeAnimator = null
                    onEnd()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
        activeAnimator = animator
        animator.start()
    }

    fun hideTutorial() {
        // Does nothing when there is no selection or while a hide is already fading, so repeated
        // calls start only one fade.
        if (state.selection != null && !state.isHiding) {
            // Must be set before animateFade, which reads isHiding to pick the 1-to-0 direction.
            state.isHiding = true
            animateFade {
                state.selection = null
                state.arrowAlpha = 0f
                state.isHiding = false
            }
        }
    }
}
