/*
 * Applies an animator's float progress to its target, chosen by mode. Mode 0 fades a
 * BombFieldRenderer's highlightPaint toward strongColor; any other mode scales a View uniformly. A
 * target of the wrong type for its mode throws ClassCastException on the first frame.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import util.requestRedraw
import app.util.ui.setUniformScale

class ColorCupUpdateListener(private val target: Any, private val mode: Int) :
        ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val target = target as BombFieldRenderer
                val value = animation.animatedValue as Float
                target.highlightPaint.run {
                    // Alpha scales with progress: strongColor alpha 200 at progress 0.25 gives 50.
                    val color = target.strongColor
                    setColor(ColorUtils.setAlphaComponent(color, (value * Color.alpha(color)).toInt()))
                }
                target.view.requestRedraw()
            }

            else -> {
                val target = target as View
                val value = animation.animatedValue as Float
                target.setUniformScale(value)
            }
        }
    }
}
