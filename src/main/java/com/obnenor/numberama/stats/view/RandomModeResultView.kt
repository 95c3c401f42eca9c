/*
 * Supplies the Random result image to ModeResultView with a zero default style attribute; points
 * are set through the base class.
 */
package com.obnenor.numberama.stats.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.R

@StabilityInferred(parameters = 1)
class RandomModeResultView(context: Context, attrs: AttributeSet?) :
    ModeResultView(context, attrs, R.drawable.img_random_result, 0)
