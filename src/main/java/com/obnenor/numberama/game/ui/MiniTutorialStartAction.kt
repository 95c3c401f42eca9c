/*
 * Acts as the mini-tutorial start callback: it stops the hints button highlight, then starts the
 * view model's mini-tutorial timer.
 */
package com.obnenor.numberama.game.ui

class MiniTutorialStartAction(
    private val fragment: GameFragment<*, *, *>
) : Function0<Unit> {

    override fun invoke() {
        fragment.baseBinding.gameToolsButtons.hintsView.stopHighlight()
        fragment.viewModel.startMiniTutorialTimer()
    }
}
