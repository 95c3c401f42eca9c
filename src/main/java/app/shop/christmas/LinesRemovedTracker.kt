package app.shop.christmas

import achievements.AchievementManager
import app.board.CellState
import app.game.AbstractGameViewModel
import app.game.json.AbstractPuzzleGame
import app.game.json.GameStats
import gamestate.GameState
import game.GameStateObserver
import app.state.FullnessRepository

abstract class LinesRemovedTracker<T : GameState, FE : CellState>(
    val counterHost: AbstractPuzzleGame<T, FE>,
    val devSettings: FullnessRepository,
    val christmasTaskController: AchievementManager,
    val gameStateObserver: GameStateObserver,
) {
    fun adjustLinesRemoved(bubbles: Set<*>, isFailure: Boolean) {
        if (bubbles.isEmpty()) return
        val gameCounterHost = counterHost
        // Only view-model hosts keep gameStats; any other host leaves the count unchanged.
        if (gameCounterHost is AbstractGameViewModel) {
            // Failures subtract, so three bubbles give -3 on failure and +3 otherwise.
            val linesRemoved = bubbles.size.let { s -> if (isFailure) -s else s }
            val stats = gameCounterHost.gameStats
            // Read-add-write on the stored count, which starts from 0 when unset.
            stats.prefs.pref(0, GameStats.keyFor(stats, "lines_removed"))
                .set(stats.prefs.pref(0, GameStats.keyFor(stats, "lines_removed")).get() + linesRemoved)
        }
    }
}

/** The stored Int count under key (default while unset), read and written by the tracker. */
private fun preferences.AppPreferences.pref(default: Int, key: String): prefs.PreferenceEntry<Int> = intEntry(default, key)
