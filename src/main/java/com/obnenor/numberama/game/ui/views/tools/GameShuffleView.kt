/*
 * Shows the shuffle tool button, giving the shared tool-button base its icons, tooltip text and
 * colour.
 */
package com.obnenor.numberama.game.ui.views.tools

import android.content.Context
import android.util.AttributeSet
import com.obnenor.numberama.R

class GameShuffleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseGameToolButtonView(context, attrs, defStyleAttr) {

    override val toolsImageRes: Int = R.drawable.shuffle_grid_icon

    override val toolsImageDisabledRes: Int = R.drawable.shuffle_icon_disabled

    override val toolsNameRes: Int
        get() = R.string.shuffle_tooltip_text

    override val toolsNameColorRes: Int
        get() = R.color.colorShuffle

    /**
     * Loads the drawables once the overriding resource properties are initialised.
     */
    init {
        initDrawables()
    }

}
