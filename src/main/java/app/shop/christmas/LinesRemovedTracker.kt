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
    /** The dev settings; the pair points multiplier is kept there. */
    val remoteConfig: FullnessRepository get() = devSettings

    /** The game's records in its mode's stats. */
    val gameRepository = GameRecords(counterHost)

    val progressRepository: GameRecords get() = gameRepository

    /** The christmas event's task counters: pairs removed, tools used, points. */
    val pairsTracker = TleTaskCounters(christmasTaskController)

    val userStats: TleTaskCounters get() = pairsTracker

    val tracker: TleTaskCounters get() = pairsTracker

    val session = GameSession()

    /** Cells changed (a move or its undo): the session has something to save. */
    fun onCellsChanged(changes: List<*>, isUndo: Boolean) {
        if (changes.isNotEmpty()) session.hasChanges = true
    }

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

/**
 * The christmas event's task counters (pairs of each kind, tools used, points), in the event's
 * preferences that AchievementManager's tasks read; counted only while the event runs.
 */
class TleTaskCounters(private val controller: AchievementManager) {
    val availability: TleTaskCounters get() = this
    val statsConfig: TleTaskCounters get() = this
    val storage: TleTaskCounters get() = this

    fun isEnabled(): Boolean = controller.tleManager.isTleActive

    val preferences: preferences.AppPreferences get() = controller.repository.prefs

    /** After the counters changed: a task that reached its target is finished. */
    fun commit() = controller.checkTasks()

    fun sync() = commit()

    /**
     * A finished game's points count for the points tasks; its time is banked by
     * AchievementManager.addPlayTime.
     */
    fun addTime(points: Int, elapsedMs: Long) {
        if (!isEnabled()) return
        val total = preferences.intEntry(0, "all_games_total_points")
        total.set(total.get() + points)
        commit()
    }
}
