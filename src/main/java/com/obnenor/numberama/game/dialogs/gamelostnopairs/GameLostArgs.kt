package com.obnenor.numberama.game.dialogs.gamelostnopairs

import android.os.Bundle
import game.GameMode
import gamemode.writeGameMode

/**
 * GameLostArgs
 * @property mode game mode to be saved in arguments
 */
class GameLostArgs(
    val mode: GameMode
) : (Bundle) -> Unit {
    /**
     * The mode written here is what showRestartConfirmDialog reads back.
     */
    override fun invoke(dest: Bundle) = writeGameMode(dest, mode)
}
