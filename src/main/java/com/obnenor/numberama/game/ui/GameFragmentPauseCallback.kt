/*
 * Forwards each pause-dialog button to the fragment's game view model. fragment.viewModel is read
 * on every call, not held when this callback is created, so the call always reaches the view model
 * the fragment has at that moment.
 */
package com.obnenor.numberama.game.ui

import app.shop.ShopReward
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment

/** The pause dialog's buttons, handed to the game view model of [fragment]. */
class GameFragmentPauseCallback(private val fragment: GameFragment<*, *, *>) : GamePauseDialogFragment.PauseCallback {

    override fun onDialogClosed2() = fragment.viewModel.onDialogClosed()

    override fun onPlayClicked() = fragment.viewModel.onUnpauseClicked(true)

    override fun onHomeClicked() = fragment.viewModel.returnToMenu()

    override fun onRestartConfirmed() = fragment.viewModel.onRestartFromPauseClick()

    override fun onRewardGranted(shopReward: ShopReward) = fragment.viewModel.showRewardGiven(shopReward, null)
}
