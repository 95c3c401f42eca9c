/*
 * Acts as the pause click callback: it shows the pause dialog, notifies the view model and stores
 * the click's sent timestamp on the fragment.
 */
package com.obnenor.numberama.game.ui

class PauseClickAction(
    private val fragment: GameFragment<*, *, *>
) : Function1<Long, Unit> {

    override fun invoke(sentTimestamp: Long) {
        fragment.showPauseDialog()
        fragment.viewModel.onPauseClicked()
        fragment.pauseClickedTime = sentTimestamp
    }
}
