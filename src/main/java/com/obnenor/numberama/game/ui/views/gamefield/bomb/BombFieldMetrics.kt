/*
 * Mutable integer line index, scale and progress, plus a spacing of 2.85 dp truncated to whole
 * pixels.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import app.util.ui.ViewAnimations

class BombFieldMetrics {
    var lineIndex = 0
    var scale = 0
    var progress = 0
    val spacingPx = ViewAnimations.dpToPx(2.85f).toInt()
}
