package com.obnenor.numberama.stats.detailed

import gamemode.DisplayUtils
import game.GameMode
import android.os.Bundle

/**
 * Writes the mode that the dialog later reads back through DisplayUtils.getGameType.
 */
class GameTypeArgumentsWriter(
    private val gameType: GameMode
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        DisplayUtils.setDisplayType(bundle, gameType)
    }
}
