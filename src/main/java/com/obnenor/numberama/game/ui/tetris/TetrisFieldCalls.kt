package com.obnenor.numberama.game.ui.tetris

import com.obnenor.numberama.base.views.FadingEdgeLayout

/**
 * The lengths, in px, over which the field fades out at its top and bottom; the tetris field does
 * not scroll, so it passes 0, 0 (no fade).
 */
fun FadingEdgeLayout.setOffsets(topPx: Int, bottomPx: Int) = setVerticalFadeLengths(topPx, bottomPx)
