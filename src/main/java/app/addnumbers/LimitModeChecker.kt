/*
 * Decides whether add numbers are limited for a game mode. Only classic and dynamic can be, each
 * by its own flag, and a null flag counts as not limited.
 */
package app.addnumbers

import game.GameMode
import com.obnenor.numberama.game.logic.add.AddNumbersLimitConfig

object LimitModeChecker {

    fun isLimited(config: AddNumbersLimitConfig, mode: GameMode) = when(mode) {
        GameMode.CLASSIC -> config.isClassicLimited == true
        GameMode.DYNAMIC -> config.isDynamicLimited == true
        else -> false
    }
}
