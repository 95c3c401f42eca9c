package app.shop.christmas

import app.game.json.AbstractPuzzleGame
import app.game.json.GameStats
import game.GameMode

/**
 * The per-mode records of a game (LinesRemovedTracker.gameRepository and progressRepository), kept
 * in the mode's stats (host.createBoard(), keys under the mode's prefix).
 */
class GameRecords(private val host: AbstractPuzzleGame<*, *>) {
    private val stats: GameStats get() = host.createBoard()

    /** The running game's record. */
    fun currentRecord() = CurrentRecord(stats)

    /**
     * A finished (or reset) game: its points join the earlier games' points and raise the best
     * score (setMovesCount keeps the higher), its time the totals.
     */
    fun addGameResult(points: Int, time: Long) {
        val earlier = stats.pointsCounter()
        earlier.set(earlier.get() + points)
        stats.setMovesCount(points)
        stats.addGameTime(time)
    }

    fun getStatsStorage() = ModeStatsStorage(stats)

    /** Tetris stats for the tetris modes, classic for the others (the prefix names the mode). */
    fun getGameMode(): GameMode = if (stats.prefix.startsWith("tetris")) GameMode.TETRIS else GameMode.CLASSIC

    fun levelStats() = LevelStats(stats)
}

/** The running game's points and pair counts. */
class CurrentRecord(private val stats: GameStats) {
    fun addPoints(delta: Int) {
        val points = stats.bonusCounter()
        points.set(points.get() + delta)
    }

    /** Pairs removed in this game (an undo takes one back). */
    var removedPairs: Int
        get() = stats.currentPairsStat.get()
        set(value) = stats.currentPairsStat.set(value)

    /** Pairs matched in every game of the mode (never taken back). */
    var matchedPairs: Int
        get() = stats.prefsBackend.intEntry(0, stats.prefixKey("total_pairs_removed")).get()
        set(value) = stats.prefsBackend.intEntry(0, stats.prefixKey("total_pairs_removed")).set(value)
}

/** Games played and won and the best winning time of the mode. */
class ModeStatsStorage(private val stats: GameStats) {
    private fun increment(name: String) {
        val entry = stats.prefsBackend.intEntry(0, stats.prefixKey(name))
        entry.set(entry.get() + 1)
    }

    fun incrementGamesPlayed() = increment("games_finished")

    fun incrementGamesWon() = increment("games_won")

    /** 0 while no game was won. */
    fun getBestTime(): Long = stats.prefsBackend.longEntry(0L, stats.prefixKey("fastest_won_time")).get()

    fun setBestTime(time: Long) = stats.prefsBackend.longEntry(0L, stats.prefixKey("fastest_won_time")).set(time)
}

/** The level's streaks. */
class LevelStats(private val stats: GameStats) {
    fun setMovesWithoutHint(moves: Int) = stats.setNoHintsStreak(moves)
}

/** What happened in this game session: a change to save, a tool used. */
class GameSession {
    var hasChanges = false
    var toolUsed = false
}
