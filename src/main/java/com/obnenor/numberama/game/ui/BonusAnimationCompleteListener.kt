/*
 * Wraps a hint listener and forwards all its callbacks, except animation completion, which first
 * runs the supplied callback and then reports this bonus to the game view model.
 */
package com.obnenor.numberama.game.ui

import app.inapp.AppEvent
import com.obnenor.numberama.game.ui.views.hints.HintListener

class BonusAnimationCompleteListener(
    private val hintListener: HintListener,
    private val onComplete: () -> Unit,
    private val fragment: GameFragment<*, *, *>,
    private val bonus: AppEvent
) : HintListener by hintListener {

    override fun onAnimationComplete() {
        onComplete()
        fragment.viewModel.onBonusAnimationComplete(bonus)
    }
}
