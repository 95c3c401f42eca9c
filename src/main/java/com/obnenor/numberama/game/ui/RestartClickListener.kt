package com.obnenor.numberama.game.ui

/** The lost-no-pairs dialog's restart button: a new game. */
class RestartClickListener(private val fragment: GameFragment<*, *, *>) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onRestartFromGameLooseNoPairs()
    }
}

/** The lost-no-pairs dialog's return button: back to the menu. */
class ReturnClickListener(private val fragment: GameFragment<*, *, *>) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.returnToMenu()
    }
}
