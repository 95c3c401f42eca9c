/*
 * Function object that stores the given game mode into a Bundle with GameTypeArguments.write,
 * usable as a (Bundle) -> Unit.
 */
package com.obnenor.numberama.game.dialogs.tutorial

import game.GameMode
import gamemode.GameTypeArguments
import android.os.Bundle

class MiniTutorialArgs(private val gameType: GameMode) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        GameTypeArguments.write(bundle, gameType)
    }
}
