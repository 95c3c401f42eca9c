/*
 * Acts as a factory that builds a new mini-tutorial dialog on each call, with the game fragment's
 * game type and mode, read at call time, as its arguments.
 */
package com.obnenor.numberama.game.ui

import app.util.ui.setFragmentArguments
import com.obnenor.numberama.game.dialogs.tutorial.MiniTutorialArgs
import com.obnenor.numberama.game.dialogs.tutorial.MiniTutorialDialogFragment

class MiniTutorialFactory(
    private val fragment: GameFragment<*, *, *>
) : Function0<MiniTutorialDialogFragment> {

    override fun invoke() = MiniTutorialDialogFragment().apply { setFragmentArguments(MiniTutorialArgs(fragment.gameTypeWithMode)) }
}
