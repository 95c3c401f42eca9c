/*
 * Function object that writes a game mode into a Bundle through GameTypeArguments.
 */
package com.obnenor.numberama.stats.detailed

import gamemode.GameTypeArguments
import game.GameMode
import android.os.Bundle

class GameTypeArgumentsWriter(
    private val gameType: GameMode
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        GameTypeArguments.write(bundle, gameType)
    }
}
