/*
 * Preference-backed game statistics where each accessor builds its entry from prefs on every call
 * rather than keeping it. Counters are updated by reading the current value and writing it back,
 * and current time and pairs go through stats inherited from PrefsGameStatistics.
 */
package app.game.data

import app.game.PrefsGameStatistics
import preferences.AppPreferences
import prefs.PreferenceEntry

/**
 * The same statistics as PrefsGameStatistics, under the names the game view models call them.
 * Stats use prefixKey, so each prefix keeps its own counters. The tutorial flags use fixed keys
 * shared across prefixes. Int and long entries default to 0.
 */
abstract class GameStatsPrefs(override val prefs: AppPreferences) : PrefsGameStatistics() {
    override val prefsBackend: AppPreferences get() = prefs


    /**
     * Reads the count and writes it back plus one, so a stored 3 becomes 4 and a missing value
     * reads as 0 and becomes 1.
     */
    fun incrementGamesWon() {
        prefs.intEntry(0, prefixKey("games_won")).set(prefs.intEntry(0, prefixKey("games_won")).get() + 1)
    }

    fun pointsEntry(): PreferenceEntry<Int> = prefs.intEntry(0, prefixKey("points"))

    fun incrementGamesFinished() {
        prefs.intEntry(0, prefixKey("games_finished")).set(prefs.intEntry(0, prefixKey("games_finished")).get() + 1)
    }

    fun hideAddButtonHighlight() {
        highlightAddButtonEntry().set(false)
    }

    /**
     * Overwrites the stored value with no comparison to the current fastest time, unlike
     * updatePrevHighestScorePoints.
     */
    fun setFastestWonTime(time: Long) {
        prefs.longEntry(0L, prefixKey("fastest_won_time")).set(time)
    }

    fun firstLastNumberTutorialShownEntry(): PreferenceEntry<Boolean> =
        prefs.booleanEntry("wasFirstLastNumberTutorialShown", false)

    fun startTimeEntry(): PreferenceEntry<Long> = prefs.longEntry(0L, prefixKey("start_time"))

    fun gamesWon(): Int = prefs.intEntry(0, prefixKey("games_won")).get()

    fun prevGamesPointsEntry(): PreferenceEntry<Int> = prefs.intEntry(0, prefixKey("prev_games_points"))

    /**
     * Zeroes the current time and lives used but not current pairs, which resetCurrentPairs clears
     * separately.
     */
    fun resetCurrentGame() {
        currentTimeStat.set(0L)
        prefs.intEntry(0, prefixKey("curr_game_lives_used")).set(0)
    }

    fun totalPairsRemoved(): Int = prefs.intEntry(0, prefixKey("total_pairs_removed")).get()

    fun prevMaxTime(): Long = prefs.longEntry(0L, prefixKey("prev_max_time")).get()

    fun fastestWonTime(): Long = prefs.longEntry(0L, prefixKey("fastest_won_time")).get()

    fun setCurrentTime(time: Long) {
        currentTimeStat.set(time)
    }

    fun gamesFinished(): Int = prefs.intEntry(0, prefixKey("games_finished")).get()

    fun swapTutorialShownEntry(): PreferenceEntry<Boolean> = prefs.booleanEntry("wasSwapTutorialShown", false)

    fun currentPairs(): Int = currentPairsStat.get()

    /**
     * Defaults to true, unlike the other flags, so the highlight shows until
     * hideAddButtonHighlight sets it to false for this prefix.
     */
    fun highlightAddButtonEntry(): PreferenceEntry<Boolean> =
        prefs.booleanEntry(prefixKey("highlight_add_button"), true)

    fun allGamesMaxNoUndosStreak(): Int = prefs.intEntry(0, prefixKey("all_games_max_no_undos_streak")).get()

    fun prevGamesMaxPairsRemoved(): Int = prefs.intEntry(0, prefixKey("prev_games_max_pairs_removed")).get()

    fun points(): Int = pointsEntry().get()

    /**
     * The key string must stay exactly as written, since a changed key would no longer find values
     * already stored.
     */
    fun lastGameOpenedTimestampEntry(): PreferenceEntry<Long> =
        prefs.longEntry(0L, prefixKey("last_game_opend_timestamp"))

    fun hintTutorialShownEntry(): PreferenceEntry<Boolean> = prefs.booleanEntry("wasHintTutorialShown", false)

    fun prevHighestScorePoints(): Int = prefs.intEntry(0, prefixKey("prev_highest_score_points")).get()

    fun resetCurrentPairs() {
        currentPairsStat.set(0)
    }

    fun allGamesMaxNoHintsStreak(): Int = prefs.intEntry(0, prefixKey("all_games_max_no_hints_streak")).get()

    fun currentTime(): Long = currentTimeStat.get()

    fun noHintsStreak(): Int = prefs.intEntry(0, prefixKey("no_hints_streak")).get()

    fun noUndosStreak(): Int = prefs.intEntry(0, prefixKey("no_undos_streak")).get()

    /**
     * Keeps the larger of the stored and given points: a stored 500 with 300 stays 500, and with
     * 800 becomes 800.
     */
    fun updatePrevHighestScorePoints(points: Int) {
        prefs.intEntry(0, prefixKey("prev_highest_score_points")).set(
            maxOf(prefs.intEntry(0, prefixKey("prev_highest_score_points")).get(), points)
        )
    }

    fun prevGamesPoints(): Int = prevGamesPointsEntry().get()
}
