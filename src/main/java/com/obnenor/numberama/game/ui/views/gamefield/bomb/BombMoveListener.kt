/*
 * Drives the bomb renderer's offsetX and offsetY from an animator's float progress along a
 * straight line and asks the renderer's view to redraw on every frame.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import util.requestRedraw

/**
 * Moves the bomb offset linearly: with initialX 10, deltaX 40 and progress 0.5, offsetX is
 * 30.
 */
class BombMoveListener(
        private val renderer: BombFieldRenderer,
        private val initialX: Float,
        private val deltaX: Float,
        private val initialY: Float,
        private val deltaY: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs an animator built with ofFloat; any other value type throws
        // ClassCastException.
        val progress = animation.animatedValue as Float
        renderer.offsetX = initialX + progress * deltaX
        renderer.offsetY = initialY + progress * deltaY

        renderer.view.requestRedraw()
    }
}
