/*
 * An adapter that gives every MotionLayout.TransitionListener callback an empty body, so a
 * subclass overrides only the callbacks it needs.
 */
package com.obnenor.numberama.utils

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * It is abstract only so that it must be subclassed, and each of the four callbacks does nothing
 * unless overridden.
 */
abstract class SimpleMotionLayoutTransitionListener : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {
    }
}
