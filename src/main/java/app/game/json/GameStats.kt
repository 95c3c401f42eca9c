package app.game.json

import prefs.PreferenceEntry
import preferences.AppPreferences

/**
 * Per-mode statistics held in preferences, each key namespaced by prefix.
 */
interface GameStats {
    val prefsBackend: AppPreferences

    /** The same preferences, by the name the christmas line tracker reads them. */
    val prefs: AppPreferences get() = prefsBackend

    val prefix: String
    val pairsRemovedStat: PreferenceEntry<Int>
    val noUndosStreakCount: Int
    val currentPairsRemoved: Int
    val noUndosStreakStat: PreferenceEntry<Int>
    val noHintsStreakStat: PreferenceEntry<Int>
    val noHintsStreakValue: Int

    val pairsRemovedTotal: PreferenceEntry<Boolean>
    val maxPairs: Int

    val bestTimeStat: PreferenceEntry<Long>
    val totalTimeRaw: Long
    val totalTimeValue: Long
    val prevMaxTimeValue: Long

    /** Stored total time of previous games plus the current game's time. */
    val totalTimeWithCurrent: Long
        get() {
            // Both values default to 0 when never stored, so a fresh mode reports 0.
            val totalTime = prefsBackend.longEntry(0L, prefixKey("total_time")).get()
            return currentTimeStat.get() + totalTime
        }

    val currentPairsStat: PreferenceEntry<Int>
        get() = prefsBackend.intEntry(0, prefixKey("curr_game_pairs_removed"))

    val currentTimeStat: PreferenceEntry<Long>
        get() = prefsBackend.longEntry(0L, prefixKey("time"))

    val noHintsStreakTotal: Int
    val noUndosStreak: Int
    val totalPairs: Int
    val hintsCount: Int
    val undosCount: Int
    val movesCount: Int
    val noHintsStreakRaw: Int
    val winsCount: Int
    val totalTimeStat: PreferenceEntry<Long>
    val maxPairsStat: PreferenceEntry<Int>
    val noUndosStreakTotalStat: PreferenceEntry<Int>
    val allGamesMaxNoUndos: PreferenceEntry<Long>

    fun resetStreaks()

    /** The in-game hint tutorial was shown; one flag shared by every mode. */
    val isHintShown: PreferenceEntry<Boolean>
        get() = prefsBackend.booleanEntry("wasHintTutorialShown", false)

    /** The in-game swap tutorial was shown; one flag shared by every mode. */
    val isSwapShown: PreferenceEntry<Boolean>
        get() = prefsBackend.booleanEntry("wasSwapTutorialShown", false)

    /** League points accumulated over the earlier games of this mode. */
    fun pointsCounter(): PreferenceEntry<Int> = prefsBackend.intEntry(0, prefixKey("prev_games_points"))

    /** The mode's points when the current game started: those of the earlier games. */
    fun startPoints(): Int = pointsCounter().get()

    /** League points of the current game. */
    fun bonusCounter(): PreferenceEntry<Int> = prefsBackend.intEntry(0, prefixKey("points"))

    /**
     * With prefix "classic", "time" becomes "classic_time"; modes need distinct prefixes or they
     * share stats.
     */
    fun prefixKey(key: String): String {
        return "${prefix}_$key"
    }

    fun addTime(time: Long)

    /** Stores the streak and raises the all-games maximum when it is beaten. */
    fun setNoHintsStreak(value: Int) {
        prefsBackend.intEntry(0, prefixKey("no_hints_streak")).set(value)
        // The maximum only ever rises: a lower streak is stored but leaves the all-games maximum
        // as it was.
        if (prefsBackend.intEntry(0, prefixKey("all_games_max_no_hints_streak")).get() < value) {
            prefsBackend.intEntry(0, prefixKey("all_games_max_no_hints_streak")).set(value)
        }
    }

    /** Stores the streak and raises the all-games maximum when it is beaten. */
    fun setNoUndosStreak(value: Int) {
        prefsBackend.intEntry(0, prefixKey("no_undos_streak")).set(value)
        if (prefsBackend.intEntry(0, prefixKey("all_games_max_no_undos_streak")).get() < value) {
            prefsBackend.intEntry(0, prefixKey("all_games_max_no_undos_streak")).set(value)
        }
    }

    fun startGame()
    fun endGame()
    fun setMovesCount(movesCount: Int)
    fun resetGame()
    fun restartGame()


    fun setTotalTime(value: Long)

    fun clearCurrentGame()

    /**
     * total_time accumulates every call, while prev_max_time keeps the longest single time; total
     * 100 and max 60, adding 80 gives 180 and 80.
     */
    fun addGameTime(time: Long) {
        prefsBackend.longEntry(0L, prefixKey("total_time")).set(
            prefsBackend.longEntry(0L, prefixKey("total_time")).get()
                    + time
        )
        prefsBackend.longEntry(0L, prefixKey("prev_max_time")).set(
            Math.max(
                prefsBackend.longEntry(0L, prefixKey("prev_max_time")).get(),
                time
            )
        )
    }

    /**
     * Adds to the lifetime total and the current game's count; the max is compared with the
     * running game count, not with pairs.
     */
    fun addPairsRemoved(pairs: Int) {
        prefsBackend.intEntry(0, prefixKey("total_pairs_removed")).set(
            prefsBackend.intEntry(0, prefixKey("total_pairs_removed")).get() + pairs
        )
        // Current 5 plus 3 gives 8, so a stored max of 6 becomes 8.
        val currentPairs: Int = currentPairsStat.get() + pairs
        currentPairsStat.set(currentPairs)
        if (prefsBackend.intEntry(0, prefixKey("prev_games_max_pairs_removed")).get() < currentPairs) {
            prefsBackend.intEntry(0, prefixKey("prev_games_max_pairs_removed")).set(currentPairs)
        }
    }

    companion object {
        /** The prefixed key of name in stats, as prefixKey gives it. */
        fun keyFor(stats: GameStats, name: String): String = stats.prefixKey(name)
    }
}
