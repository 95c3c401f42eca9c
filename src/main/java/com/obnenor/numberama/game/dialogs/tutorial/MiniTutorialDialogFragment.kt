/*
 * Shows a non-cancelable mini tutorial whose title, icon and description are picked from the game
 * mode stored in the fragment arguments. The content binding comes from the contentWrapper view
 * inside the framed base layout, while the frame's background, icon and bottom anchor are reached
 * through baseBinding. When the view is created, the frame is widened to the tutorial width, the
 * mode-dependent texts and image are set, and the anchor spacing is adjusted. The tutorial
 * animation is cancelled when the view is torn down.
 */
package com.obnenor.numberama.game.dialogs.tutorial

import game.GameMode
import gamemode.GameTypeArguments
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import app.di4.MainComponent
import ui.getDimenPixels
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.databinding.DialogContentMiniTutorialBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.getRootView

class MiniTutorialDialogFragment : BaseFramedContentDialogFragment() {

    companion object {
        const val TAG = "MiniTutorialDialogFragment"
    }

    override val contentLayoutId = R.layout.dialog_content_mini_tutorial
    override val isDialogCancelable = false

    /**
     * Binds only the view under contentWrapper, looked up from the dialog fragment's root.
     */
    private val binding by viewBinding { rootView ->
        DialogContentMiniTutorialBinding.bind((rootView as DialogFragment).getRootView(R.id.contentWrapper))
    }

    /**
     * Read once, on first access, and kept for the fragment's lifetime; missing arguments give
     * CLASSIC.
     */
    val gameType by lazy {
        arguments?.let { GameTypeArguments.read(it) } ?: GameMode.CLASSIC
    }

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectMiniTutorial(this)
    }

    /**
     * Cancelled before super, so the binding and its view are still in place.
     */
    override fun onDestroyView() {
        binding.tutorial.cancelAnimation()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseBinding.background.updateLayoutParams {
            width = resources.getDimensionPixelSize(R.dimen.sd_mini_tutorial_width)
        }
        setupTitle()
        setupIcon()
        setupDescription()
        updateBottomMargin()
    }

    private fun setupDescription() {
        // These `when` blocks name the three tutorial modes; any other GameMode shows the CLASSIC one.
        val res = when (gameType) {
            GameMode.CLASSIC -> R.string.mini_tutorial_drag_description
            GameMode.EXPERT -> R.string.mini_tutorial_expert_description
            GameMode.PAIRS -> R.string.mini_tutorial_swipe_description
            else -> R.string.mini_tutorial_drag_description
        }
        binding.tvDescription.setText(res)
    }

    private fun setupIcon() {
        val res = when (gameType) {
            GameMode.CLASSIC -> R.drawable.mini_tutorial_pause
            GameMode.EXPERT -> R.drawable.mini_tutorial_expert
            // PAIRS reuses the remove-element button drawable as its icon.
            GameMode.PAIRS -> R.drawable.remove_element_btn
            else -> R.drawable.mini_tutorial_pause
        }
        baseBinding.icon.setImageResource(res)
    }

    private fun setupTitle() {
        val res = when (gameType) {
            GameMode.CLASSIC -> R.string.mini_tutorial_drag_title
            GameMode.EXPERT -> R.string.mini_tutorial_expert_title
            GameMode.PAIRS -> R.string.mini_tutorial_swipe_title
            else -> R.string.mini_tutorial_drag_title
        }
        binding.tvTitle.setText(res)
    }

    /**
     * Sets the anchor's top margin to half of sd_a, truncated by integer division: 15 px gives 7
     * px.
     */
    private fun updateBottomMargin() {
        baseBinding.bottomAnchor.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val margin = getDimenPixels(R.dimen.sd_a, requireContext()) / 2
                topMargin = margin
            }
        }
    }
}
