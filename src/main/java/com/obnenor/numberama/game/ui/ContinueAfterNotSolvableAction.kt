/*
 * Callable as a plain function; invoking it calls the fragment view model's
 * onContinueAfterNotSolvable.
 */
package com.obnenor.numberama.game.ui

class ContinueAfterNotSolvableAction(
        val fragment: GameFragment<*, *, *>
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            viewModel.onContinueAfterNotSolvable()
        }
    }
}
