/*
 * Container that inflates the swap activation buttons into itself, centres them, and forwards taps
 * on the cancel button to a replaceable callback.
 */
package com.obnenor.numberama.game.ui.views.gamefield.swap

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameSwapActivationButtonsBinding

@StabilityInferred(parameters = 0)
class GameSwapActivationView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    private val binding by viewBinding(GameSwapActivationButtonsBinding::bind)

    // Starts as a no-op so taps before a handler is set do nothing; it is read on each tap, so
    // reassigning it later takes effect.
    var onCancelClick: () -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.game_swap_activation_buttons, this, true)
        gravity = Gravity.CENTER

        binding.gameSwapCancel.setOnClickListener { onCancelClick() }
    }
}
