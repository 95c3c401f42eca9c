/*
 * Hosts the row of game tool buttons and exposes each one through view binding. It tracks which
 * tools currently count as active in a mutable set. The update methods switch the add and shuffle
 * buttons between each other and show or hide undo, keeping that set in line with what is visible.
 * It also provides a HintListener that forwards reward-falling bounce events to the matching tool
 * view.
 */
package com.obnenor.numberama.game.ui.views.tools

import app.game3.AddOrShuffleState
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameToolsButtonsBinding
import com.obnenor.numberama.game.ui.views.hints.HintListener
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import bindingcallbacks.BindingProviders

class GameToolsButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is attached directly to this view. Turning off clipping lets the children's
     * bounce animations draw beyond their bounds.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.game_tools_buttons, this, true)
        this.clipChildren = false
        this.clipToPadding = false
    }

    /**
     * In the layout editor the binding is created eagerly. At runtime it is created lazily through
     * the view-attached provider.
     */
    private val binding by if (isInEditMode) {
        EagerViewBindingProperty<GameToolsButtonsView, GameToolsButtonsBinding>(GameToolsButtonsBinding.bind(this))
    } else {
        LazyViewBindingProperty<GameToolsButtonsView, GameToolsButtonsBinding>(BindingProviders.viewAttached) { viewGroup ->
            GameToolsButtonsBinding.bind(viewGroup)
        }
    }

    val addView: GameAddNumbersView get() = binding.plusButton
    val bombsView: GameBombView get() = binding.gameBombsButton
    val hintsView: GameHintsView get() = binding.gameHintsButton
    val shuffleView: GameShuffleView get() = binding.shuffleButton
    val swapsView: GameSwapView get() = binding.gameSwapButton
    val undosView: GameUndosView get() = binding.reverseActionButton

    /**
     * Built once at construction. It leaves out the shuffle button, and later visibility changes
     * never alter it.
     */
    val allTools = listOf<View>(hintsView, undosView, addView, bombsView, swapsView)

    /**
     * Starts without the shuffle and undo buttons; updateAddOrShuffleVisibility and
     * updateUndoVisibility add or remove them. Because it is a set, adding a tool twice has no
     * effect.
     */
    val activeTools = mutableSetOf<View>(hintsView, addView, bombsView, swapsView)

    fun updateAddOrShuffleVisibility(state: AddOrShuffleState) {
        // INVISIBLE is used instead of GONE, so the hidden button keeps its place in the layout.
        addView.visibility = if (state == AddOrShuffleState.SHUFFLE) View.INVISIBLE else View.VISIBLE
        shuffleView.visibility =
            if (state == AddOrShuffleState.ADD) View.INVISIBLE else View.VISIBLE
        // Any state other than ADD takes the else branch, which makes shuffle active and add
        // inactive.
        if (state == AddOrShuffleState.ADD) {
            activeTools += addView
            activeTools -= shuffleView
        } else {
            activeTools -= addView
            activeTools += shuffleView

        }
    }

    fun updateUndoVisibility(visible: Boolean) {
        // GONE frees the undo button's space in the layout, unlike the INVISIBLE used for add and
        // shuffle.
        undosView.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (visible) {
            activeTools += undosView
        } else {
            activeTools -= undosView
        }
    }

    /**
     * Each bounce event goes to the image or badge animation of the matching tool. There is no
     * shuffle entry.
     */
    val rewardFallingAnimationCallback = object : HintListener {

        override fun addBadgeBounce() {
            addView.animateBadgeBounce()
        }

        override fun addImageBounce() {
            addView.animateImageBounce()
        }

        override fun bombsImageBounce() {
            bombsView.animateImageBounce()
        }

        override fun bombsBadgeBounce() {
            bombsView.animateBadgeBounce()
        }

        override fun hintsImageBounce() {
            hintsView.animateImageBounce()
        }

        override fun hintsBadgeBounce() {
            hintsView.animateBadgeBounce()
        }

        override fun swapsImageBounce() {
            swapsView.animateImageBounce()
        }

        override fun swapsBadgeBounce() {
            swapsView.animateBadgeBounce()
        }

        override fun undosBadgeBounce() {
            undosView.animateBadgeBounce()
        }

        override fun undosImageBounce() {
            undosView.animateImageBounce()
        }

        override fun onFallingFinished() {
            // Do nothing
        }


    }
}
