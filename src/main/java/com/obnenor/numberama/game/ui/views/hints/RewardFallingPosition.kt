/*
 * Immutable snapshot of one falling icon: centre, opacity and scale.
 */
package com.obnenor.numberama.game.ui.views.hints

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class RewardFallingPosition(val x: Float, val y: Float, val alpha: Float, val scale: Float)
