/*
 * Acts as a one-argument callback that opens the first/last hint description popup, then asks the
 * view model to show the first-last pair selection.
 */
package com.obnenor.numberama.game.ui

import com.obnenor.numberama.R

class FirstLastPairPopupAction(
    private val fragment: GameFragment<*, *, *>
) : Function1<Int, Unit> {

    override fun invoke(value: Int) {
        fragment.showDescriptionPopup(fragment.getString(R.string.first_last_hint_text), R.drawable.ic_first_last_hint, fragment.getString(R.string.first_last_hint_title))
        fragment.viewModel.showFirstLastPairSelection()
    }
}
