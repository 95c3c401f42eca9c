/*
 * A compound view that shows a bomb's cancel and activate buttons and forwards their clicks to two
 * replaceable callbacks, which only log until a caller assigns them. The layout is inflated into
 * this view first; the binding, bound eagerly in the layout editor and lazily otherwise, is then
 * used to wire the click listeners.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameBombActivationButtonsBinding
import timber.log.Timber

class GameBombActivationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Attaches the inflated children to this view; binding is first read after they exist.
        LayoutInflater.from(context).inflate(R.layout.game_bomb_activation_buttons, this, true)
    }

    // Bound eagerly in the layout editor, lazily at runtime
    private val binding: GameBombActivationButtonsBinding by if (isInEditMode) EagerViewBindingProperty<GameBombActivationView, GameBombActivationButtonsBinding>(GameBombActivationButtonsBinding.bind(this))
        else LazyViewBindingProperty<GameBombActivationView, GameBombActivationButtonsBinding>(emptyVbCallback()) { viewGroup: ViewGroup ->
            GameBombActivationButtonsBinding.bind(
                viewGroup
            )
        }

    /**
     * Gives callers direct access to the activate button, not just its click callback.
     */
    val explodeBtn: TextView get() = binding.gameBombActivate

    /**
     * Must come after the inflate block, because init blocks run in order and the binding needs
     * the inflated children.
     */
    init {
        binding.gameBombCancel.setOnClickListener {
            // Reads the property at click time, so a callback assigned after construction is the
            // one invoked.
            onCancelClick()
        }
        binding.gameBombActivate.setOnClickListener {
            onActivateClick()
        }
    }

    var onCancelClick: () -> Unit = {
        Timber.i("no listener on cancel click")
    }

    var onActivateClick: () -> Unit = {
        Timber.i("no listener on activate click")
    }
}
