/*
 * Restarts the animator it listens to each time that animator ends, so the animation loops.
 */
package com.obnenor.numberama.menu

import android.animation.Animator

class RestartingAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        val animator = animation
        // add delay between animation repeats
        animator.startDelay = 250L
        // The 250 ms start delay stays set on the animator, so every later restart also waits.
        animator.start()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
