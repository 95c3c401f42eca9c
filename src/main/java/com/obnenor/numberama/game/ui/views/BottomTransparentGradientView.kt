/*
 * Gradient view that passes its context and attributes to GradientBaseView with style 0.
 */
package com.obnenor.numberama.game.ui.views

import android.content.Context
import android.util.AttributeSet

class BottomTransparentGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : GradientBaseView(context, attrs, 0)
