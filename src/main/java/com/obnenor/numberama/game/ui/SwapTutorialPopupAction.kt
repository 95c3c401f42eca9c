/*
 * Acts as a one-argument callback that opens the swap mini-tutorial popup. The block passed with
 * it cancels swap mode, completes the swap tutorial and removes hints through the view model.
 */
package com.obnenor.numberama.game.ui

import com.obnenor.numberama.R

class SwapTutorialPopupAction(
    private val fragment: GameFragment<*, *, *>
) : Function1<Int, Unit> {

    override fun invoke(value: Int) {
        fragment.showDescriptionPopup(fragment.getString(R.string.mini_tutorial_swap_text), R.drawable.ic_mini_tutorial_cell_swap, fragment.getString(R.string.mini_tutorial_swap_title)) {
            with(fragment.viewModel) {
                onSwapModeCancelled()
                completeSwapTutorial()
                removeHints()
            }
        }
    }
}
