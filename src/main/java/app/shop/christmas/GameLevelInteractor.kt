package app.shop.christmas

import app.game.json.GameStatsManager
import app.modes.GameModeTag
import client.TalvotixClient
import game.GameMode
import javax.inject.Inject

/**
 * The game in play, for the level that the campaigns client's analytics report with each event.
 */
class GameLevelInteractor @Inject constructor(
    val gameStats: GameStatsManager,
    val client: TalvotixClient,
) {
    /** The mode of the game in play; null outside a game. */
    var gameMode: GameMode? = null
        private set

    fun logGameStarted(mode: GameMode) {
        gameMode = mode
        client.analyticsTracker.levelState.mode = GameModeTag.of(mode).value
    }

    /** Leaving the game: events no longer carry its mode and level. */
    fun clearLevelData() {
        gameMode = null
        client.analyticsTracker.levelState.apply {
            mode = null
            level = null
        }
    }
}
