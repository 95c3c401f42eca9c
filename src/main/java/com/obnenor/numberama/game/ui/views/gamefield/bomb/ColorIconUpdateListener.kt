/*
 * Applies an animator's float progress to its target, chosen by mode. Mode 0 fades a
 * BombFieldRenderer's shadowPaint toward highlightColor; any other mode scales a
 * LottieAnimationView uniformly. A target of the wrong type for its mode throws ClassCastException
 * on the first frame.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.airbnb.lottie.LottieAnimationView
import util.requestRedraw
import app.util.ui.setUniformScale

class ColorIconUpdateListener(private val target: Any, private val mode: Int) :
        ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val target = target as BombFieldRenderer
                val value = animation.animatedValue as Float
                target.shadowPaint.run {
                    val color = target.highlightColor
                    // Alpha scales with progress, so progress 0 leaves the shadow transparent.
                    setColor(ColorUtils.setAlphaComponent(color, (value * Color.alpha(color)).toInt()))
                }
                target.view.requestRedraw()
            }

            else -> {
                val target = target as LottieAnimationView
                val value = animation.animatedValue as Float
                target.setUniformScale(value)
            }
        }
    }
}
