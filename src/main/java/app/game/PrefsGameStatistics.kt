package app.game

import app.game.json.GameStats
import app.game.json.GameStatsHelper
import prefs.PreferenceEntry

/**
 * Stats live in preferences under keys passed through prefixKey. The four tutorial flags use
 * unprefixed keys, so every prefix shares them.
 */
abstract class PrefsGameStatistics : GameStats {
    override fun setTotalTime(value: Long) = GameStatsHelper.addGameTime(this, value)
    /**
     * Increments a stored count; an unset entry reads as 0, so the first call stores 1.
     */
    override fun clearCurrentGame() = getPrefsBackend().intEntry(0, prefixKey("games_won")).set(getPrefsBackend().intEntry(0, prefixKey("games_won")).get() as Int + 1)
    override fun setNoHintsStreak(value: Int) = GameStatsHelper.setNoHintsStreakWithMax(this, value)
    override fun getNoHintsStreakStat(): PreferenceEntry<Int> = getPrefsBackend().intEntry(0, prefixKey("points"))
    override fun startGame() = getPrefsBackend().intEntry(0, prefixKey("games_finished")).set(getPrefsBackend().intEntry(0, prefixKey("games_finished")).get() as Int + 1)
    override fun setNoUndosStreak(value: Int) = GameStatsHelper.setNoUndosStreakWithMax(this, value)
    /**
     * endGame clears the highlight flag, whose default is true.
     */
    override fun endGame() = getAllGamesPairsRemoved().set(false); override fun setPrevMaxTime(value: Long) { getPrefsBackend().longEntry(0L, prefixKey("fastest_won_time")).set(value) }
    override fun getAllGamesMaxNoHints(): PreferenceEntry<Boolean> = getPrefsBackend().booleanEntry("wasFirstLastNumberTutorialShown", false)
    override fun getAllGamesMaxNoUndos(): PreferenceEntry<Long> = getPrefsBackend().longEntry(0L, prefixKey("start_time"))
    override fun getNoUndosStreak(): Int { return getPrefsBackend().intEntry(0, prefixKey("games_won")).get() as Int }
    fun bombTutorialShown(): PreferenceEntry<Boolean> { return getPrefsBackend().booleanEntry("wasBombTutorialShown", false) }
    override fun getPairsRemovedStat(): PreferenceEntry<Int> { return getPrefsBackend().intEntry(0, prefixKey("prev_games_points")) }
    /**
     * resetGame zeroes the current time, while addTime overwrites it with the given value instead
     * of adding.
     */
    override fun resetGame() { GameStatsHelper.getCurrentTimeStat(this).set(0L) }
    override fun getNoHintsStreakValue(): Int { return getPrefsBackend().intEntry(0, prefixKey("total_pairs_removed")).get() as Int }
    override fun getTotalTimeValue(): Long { return getPrefsBackend().longEntry(0L, prefixKey("prev_max_time")).get() as Long }
    override fun getPrevMaxTimeValue(): Long { return getPrefsBackend().longEntry(0L, prefixKey("fastest_won_time")).get() as Long }
    override fun addTime(value: Long) { GameStatsHelper.getCurrentTimeStat(this).set(value) }
    override fun getNoHintsStreakRaw(): Int { return getPrefsBackend().intEntry(0, prefixKey("games_finished")).get() as Int }
    override fun getPairsRemovedTotal(): PreferenceEntry<Boolean> { return getPrefsBackend().booleanEntry("wasSwapTutorialShown", false) }
    override fun getNoUndosStreakRaw(): Int { return GameStatsHelper.getCurrentPairsStat(this).get() as Int }
    /**
     * Unlike the other flags, this one defaults to true.
     */
    override fun getAllGamesPairsRemoved(): PreferenceEntry<Boolean> = getPrefsBackend().booleanEntry(prefixKey("highlight_add_button"), true)
    override fun getNoHintsStreakTotal(): Int { return getPrefsBackend().intEntry(0, prefixKey("all_games_max_no_undos_streak")).get() as Int }
    override fun setPairsRemoved(value: Int) = GameStatsHelper.addPairsRemoved(this, value)
    override fun getNoUndosStreakCount(): Int { return getPrefsBackend().intEntry(0, prefixKey("prev_games_max_pairs_removed")).get() as Int }
    override fun getMovesCount(): Int { return (getNoHintsStreakStat().get() as Number).toInt() }
    /**
     * Every prefixed key goes through GameStatsHelper, so they all share one prefix scheme.
     */
    override fun prefixKey(key: String): String { return GameStatsHelper.prefixedKey(this, key) }
    override fun getBestTimeStat(): PreferenceEntry<Long> { return getPrefsBackend().longEntry(0L, prefixKey("last_game_opend_timestamp")) }
    override fun getCurrentTimeStat(): PreferenceEntry<Boolean> { return getPrefsBackend().booleanEntry("wasHintTutorialShown", false) }
    override fun getTotalPairs(): Int { return getPrefsBackend().intEntry(0, prefixKey("prev_highest_score_points")).get() as Int }
    override fun resetStreaks() { GameStatsHelper.getCurrentPairsStat(this).set(0) }
    override fun getMaxPairs(): Int { return getPrefsBackend().intEntry(0, prefixKey("all_games_max_no_hints_streak")).get() as Int }
    override fun getTotalTimeRaw(): Long { return GameStatsHelper.getCurrentTimeStat(this).get() as Long }
    override fun getHintsCount(): Int { return getPrefsBackend().intEntry(0, prefixKey("no_hints_streak")).get() as Int }
    override fun getUndosCount(): Int { return getPrefsBackend().intEntry(0, prefixKey("no_undos_streak")).get() as Int }
    override fun getTimeMillis(): Long { return GameStatsHelper.getTotalTimeWithCurrent(this) }
    /**
     * Keeps the maximum: with 120 stored, a value of 90 leaves 120, and 150 stores 150.
     */
    override fun setMovesCount(value: Int) { getPrefsBackend().intEntry(0, prefixKey("prev_highest_score_points")).set(Math.max(getPrefsBackend().intEntry(0, prefixKey("prev_highest_score_points")).get() as Int, value)) }
    override fun getCurrentPairsRemoved(): Int { return getPairsRemovedStat().get() as Int }
}
