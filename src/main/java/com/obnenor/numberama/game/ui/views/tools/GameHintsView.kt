/*
 * The hint tool button. The base class draws it from the image, name and colour resources given
 * here, and hintsState drives the count badge.
 */
package com.obnenor.numberama.game.ui.views.tools

import android.content.Context
import android.util.AttributeSet
import app.booster.BoosterLimit
import com.obnenor.numberama.R

/**
 * The hint tool button: a count badge while hints are limited, no badge when unlimited.
 */
class GameHintsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameToolButtonView(context, attrs, defStyleAttr) {

    var hintsState: BoosterLimit? = null
        set(value) {
            field = value
            // An Unlimited or null state passes null, and a Limited state with 3 left passes 3.
            setupToolNumberView((value as? BoosterLimit.Limited)?.amountLeft)
        }

    fun setHintState(state: BoosterLimit?) {
        hintsState = state
    }

    override val toolsImageRes: Int = R.drawable.ic_tool_hint_round

    override val toolsImageDisabledRes: Int = R.drawable.hint_black

    override val toolsNameRes: Int
        get() = R.string.hints_tooltip_text

    override val toolsNameColorRes: Int
        get() = R.color.toolbar_theme_hint

    /**
     * Must come after the field initializers above. toolsImageRes and toolsImageDisabledRes are
     * stored in this class and read as 0 until those initializers have run.
     */
    init {
        initDrawables()
    }
}
