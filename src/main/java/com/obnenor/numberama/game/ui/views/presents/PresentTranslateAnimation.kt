package com.obnenor.numberama.game.ui.views.presents

import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Moves a present from its start by the given deltas; the deltas stay settable after creation.
 */
class PresentTranslateAnimation : Animation() {
    var fromXDelta = 0f
    var toXDelta = 0f
    var fromYDelta = 0f
    var toYDelta = 0f

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        t.matrix.setTranslate(
            fromXDelta + (toXDelta - fromXDelta) * interpolatedTime,
            fromYDelta + (toYDelta - fromYDelta) * interpolatedTime,
        )
    }
}
