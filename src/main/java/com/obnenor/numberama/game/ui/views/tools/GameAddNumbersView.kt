/*
 * Configures the base tool button with the add-number images, name and colour, and shows the limit
 * of the assigned LimitState in its badge.
 */
package com.obnenor.numberama.game.ui.views.tools

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.internal.StabilityInferred

import com.obnenor.numberama.R

import app.addnumbers.LimitState

@StabilityInferred(parameters = 0)
class GameAddNumbersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseGameToolButtonView(context, attrs, defStyleAttr) {

    /**
     * Each assignment, null included, refreshes the badge.
     */
    var state: LimitState? = null
        set(value) {
            field = value
            setupState(value)
        }

    override val toolsImageRes: Int = R.drawable.tools_plus_n
    override val toolsImageDisabledRes: Int = R.drawable.tools_plus_n_disabled

    // Getters, as the base class reads these during its own initialization
    override val toolsNameRes: Int
        get() = R.string.tool_add_number
    override val toolsNameColorRes: Int
        get() = R.color.add_number

    /**
     * Runs after this class's image properties are set, which initDrawables reads.
     */
    init {
        initDrawables()
    }

    private fun setupState(state: LimitState?) {
        // Only a Limited state yields a number; null or any other state hides the badge, and a
        // limit of 0 shows "+".
        val number = (state as? LimitState.Limited)?.limit
        setupToolNumberView(number)
    }
}
