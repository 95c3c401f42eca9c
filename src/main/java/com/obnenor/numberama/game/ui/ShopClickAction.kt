/*
 * Acts as the shop click callback: it notifies the view model with false and records the click's
 * sent timestamp on the fragment.
 */
package com.obnenor.numberama.game.ui

class ShopClickAction(
    private val fragment: GameFragment<*, *, *>
) : Function1<Long, Unit> {

    override fun invoke(sentTimestamp: Long) {
        fragment.viewModel.onShopClicked(false)
        fragment.shopClickedTime = sentTimestamp
    }
}
