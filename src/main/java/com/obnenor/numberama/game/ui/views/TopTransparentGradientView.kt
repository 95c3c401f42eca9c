/*
 * Flags the reversed gradient for TransparentGradientView; all other behaviour stays with that
 * parent class.
 */
package com.obnenor.numberama.game.ui.views

import android.content.Context
import android.util.AttributeSet

open class TopTransparentGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TransparentGradientView(context, attrs, defStyle) {

    override val isGradientReversed = true

}
