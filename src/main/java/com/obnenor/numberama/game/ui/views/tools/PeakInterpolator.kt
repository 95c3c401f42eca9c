/*
 * Maps progress to a bounce: about 1 at 0.375, 0 at 0.75, a bump of about 0.19 at 0.875, then 0 at
 * 1.
 */
package com.obnenor.numberama.game.ui.views.tools

import android.view.animation.Interpolator

internal class PeakInterpolator : Interpolator {

  override fun getInterpolation(input: Float): Float =
    if (input < 0.75f) 5.33f * input + -7.11f * input * input
    else 21.28f * input + -12.16f * input * input + -9.12f
}
