/*
 * The undo tool button. It hands its images, tooltip name and colour to the base class and sets
 * the badge count whenever undosState changes.
 */
package com.obnenor.numberama.game.ui.views.tools

import android.content.Context
import android.util.AttributeSet
import app.booster.BoosterLimit
import com.obnenor.numberama.R

/**
 * The undo tool button: a count badge while undos are limited, no badge when unlimited.
 */
class GameUndosView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameToolButtonView(context, attrs, defStyleAttr) {

    var undosState: BoosterLimit? = null
        set(value) {
            field = value
            // Only a Limited state yields an amount. Any other state, or null, passes null to
            // setupToolNumberView.
            setupToolNumberView((value as? BoosterLimit.Limited)?.amountLeft)
        }

    override val toolsImageRes: Int = R.drawable.ic_tool_undo

    override val toolsImageDisabledRes: Int = R.drawable.undo_black

    override val toolsNameRes: Int
        get() = R.string.undo_tooltip_text

    override val toolsNameColorRes: Int
        get() = R.color.toolbar_theme_undo

    /**
     * Runs after the stored image fields are set. Calling initDrawables any earlier would read
     * them as 0.
     */
    init {
        initDrawables()
    }
}
