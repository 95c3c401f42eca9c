/*
 * A no-argument callback that resets the fragment's field view first, then calls the view model's
 * restart handler.
 */
package com.obnenor.numberama.game.ui

class RestartOnNoPairsAction(
    val fragment: GameFragment<*, *, *>
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            fieldView.onReset()
            viewModel.onRestartFromGameLooseNoPairs()
        }
    }
}
