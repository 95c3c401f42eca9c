/*
 * Function object that writes the given game mode into a Bundle through GameTypeArguments.write,
 * passed around as a (Bundle) -> Unit.
 */
package com.obnenor.numberama.game.dialogs.toomuchelements

import game.GameMode
import gamemode.GameTypeArguments
import android.os.Bundle

class GameTypeArgumentsWriter(private val gameType: GameMode) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        GameTypeArguments.write(bundle, gameType)
    }
}
