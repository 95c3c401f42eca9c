/*
 * Copies the animator's float value into the renderer's scaleX, which sizes the bomb area, and
 * asks for a redraw.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import util.requestRedraw

class ScaleUpdateListener(private val renderer: BombFieldRenderer) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        renderer.scaleX = animation.animatedValue as Float
        renderer.view.requestRedraw()
    }
}
