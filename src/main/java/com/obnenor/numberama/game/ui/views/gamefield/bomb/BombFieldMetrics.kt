package com.obnenor.numberama.game.ui.views.gamefield.bomb

import app.util.ui.ViewAnimations

class BombFieldMetrics {
    var lineIndex = 0
    var scale = 0f
    var progress = 0f
    /**
     * toInt drops the fractional pixel left after the dp conversion.
     */
    val spacingPx = ViewAnimations.dpToPx(2.85f).toInt()
}
