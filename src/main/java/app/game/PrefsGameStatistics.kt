/*
 * Game statistics kept as preference entries. Most use keys passed through prefixKey, so each mode
 * keeps its own values, while the tutorial flags use fixed keys that all modes share. Every member
 * builds its entry from prefsBackend on each access, so nothing is cached and each read or write
 * reaches preferences. Which value a member touches is set by its key string, so check the key
 * before changing a member.
 */
package app.game

import app.game.json.GameStats
import prefs.PreferenceEntry

abstract class PrefsGameStatistics : GameStats {
    override fun setTotalTime(value: Long) = addGameTime(value)
    /**
     * Increments games_won by reading it and writing it back; from the default 0, the first call
     * stores 1.
     */
    override fun clearCurrentGame() = prefsBackend.intEntry(0, prefixKey("games_won")).set(prefsBackend.intEntry(0, prefixKey("games_won")).get() as Int + 1)
    override fun setNoHintsStreak(value: Int) = super.setNoHintsStreak(value)
    override val noHintsStreakStat: PreferenceEntry<Int> get() = prefsBackend.intEntry(0, prefixKey("points"))
    /**
     * The same read-then-write increment, applied to games_finished.
     */
    override fun startGame() = prefsBackend.intEntry(0, prefixKey("games_finished")).set(prefsBackend.intEntry(0, prefixKey("games_finished")).get() as Int + 1)
    override fun setNoUndosStreak(value: Int) = super.setNoUndosStreak(value)
    /**
     * endGame sets the highlight_add_button flag to false. setPrevMaxTime overwrites
     * fastest_won_time without comparing it to the stored value.
     */
    override fun endGame() = allGamesPairsRemoved.set(false); fun setPrevMaxTime(value: Long) { prefsBackend.longEntry(0L, prefixKey("fastest_won_time")).set(value) }
    /**
     * This key has no prefix, so the flag is shared by every mode.
     */
    val allGamesMaxNoHints: PreferenceEntry<Boolean> get() = prefsBackend.booleanEntry("wasFirstLastNumberTutorialShown", false)
    override val allGamesMaxNoUndos: PreferenceEntry<Long> get() = prefsBackend.longEntry(0L, prefixKey("start_time"))
    override val noUndosStreak: Int get() = prefsBackend.intEntry(0, prefixKey("games_won")).get() as Int
    /**
     * This key has no prefix either, so the bomb tutorial flag is shared by all modes.
     */
    fun bombTutorialShown(): PreferenceEntry<Boolean> { return prefsBackend.booleanEntry("wasBombTutorialShown", false) }
    override val pairsRemovedStat: PreferenceEntry<Int> get() = prefsBackend.intEntry(0, prefixKey("prev_games_points"))
    /**
     * Only the time held in currentTimeStat is cleared; the saved totals stay as they are.
     */
    override fun resetGame() { currentTimeStat.set(0L) }
    override val noHintsStreakValue: Int get() = prefsBackend.intEntry(0, prefixKey("total_pairs_removed")).get() as Int
    override val totalTimeValue: Long get() = prefsBackend.longEntry(0L, prefixKey("prev_max_time")).get() as Long
    override val prevMaxTimeValue: Long get() = prefsBackend.longEntry(0L, prefixKey("fastest_won_time")).get() as Long
    override fun addTime(value: Long) { currentTimeStat.set(value) }
    override val noHintsStreakRaw: Int get() = prefsBackend.intEntry(0, prefixKey("games_finished")).get() as Int
    override val pairsRemovedTotal: PreferenceEntry<Boolean> get() = prefsBackend.booleanEntry("wasSwapTutorialShown", false)
    val noUndosStreakRaw: Int get() = currentPairsStat.get() as Int
    /**
     * The flag defaults to true and stays true until endGame sets it to false.
     */
    val allGamesPairsRemoved: PreferenceEntry<Boolean> get() = prefsBackend.booleanEntry(prefixKey("highlight_add_button"), true)
    override val noHintsStreakTotal: Int get() = prefsBackend.intEntry(0, prefixKey("all_games_max_no_undos_streak")).get() as Int
    fun setPairsRemoved(value: Int) = addPairsRemoved(value)
    override val noUndosStreakCount: Int get() = prefsBackend.intEntry(0, prefixKey("prev_games_max_pairs_removed")).get() as Int
    /**
     * This reads the points entry and converts it through Number.
     */
    override val movesCount: Int get() = (noHintsStreakStat.get() as Number).toInt()
    override fun prefixKey(key: String): String { return super.prefixKey(key) }
    override val bestTimeStat: PreferenceEntry<Long> get() = prefsBackend.longEntry(0L, prefixKey("last_game_opend_timestamp"))
    val hintTutorialShownStat: PreferenceEntry<Boolean> get() = prefsBackend.booleanEntry("wasHintTutorialShown", false)
    override val totalPairs: Int get() = prefsBackend.intEntry(0, prefixKey("prev_highest_score_points")).get() as Int
    /**
     * Only currentPairsStat is zeroed; the pair maxima are left alone.
     */
    override fun resetStreaks() { currentPairsStat.set(0) }
    override val maxPairs: Int get() = prefsBackend.intEntry(0, prefixKey("all_games_max_no_hints_streak")).get() as Int
    override val totalTimeRaw: Long get() = currentTimeStat.get() as Long
    override val hintsCount: Int get() = prefsBackend.intEntry(0, prefixKey("no_hints_streak")).get() as Int
    override val undosCount: Int get() = prefsBackend.intEntry(0, prefixKey("no_undos_streak")).get() as Int
    val timeMillis: Long get() = totalTimeWithCurrent
    /**
     * Keeps the larger of the stored and new values: with 120 stored, a value of 90 leaves 120,
     * and a value of 150 stores 150.
     */
    override fun setMovesCount(value: Int) { prefsBackend.intEntry(0, prefixKey("prev_highest_score_points")).set(Math.max(prefsBackend.intEntry(0, prefixKey("prev_highest_score_points")).get() as Int, value)) }
    override val currentPairsRemoved: Int get() = pairsRemovedStat.get() as Int
    override val winsCount: Int get() = prefsBackend.intEntry(0, prefixKey("games_won")).get()
    override val noUndosStreakStat: PreferenceEntry<Int> get() = prefsBackend.intEntry(0, prefixKey("no_undos_streak"))
    override val totalTimeStat: PreferenceEntry<Long> get() = prefsBackend.longEntry(0L, prefixKey("total_time"))
    override val maxPairsStat: PreferenceEntry<Int> get() = prefsBackend.intEntry(0, prefixKey("prev_games_max_pairs_removed"))
    override val noUndosStreakTotalStat: PreferenceEntry<Int> get() = prefsBackend.intEntry(0, prefixKey("all_games_max_no_undos_streak"))
    /**
     * resetGame runs before resetStreaks, so the time is cleared before the pairs; persisted
     * totals are not touched.
     */
    override fun restartGame() { resetGame(); resetStreaks() }
}
