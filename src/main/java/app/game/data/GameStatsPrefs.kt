package app.game.data

import app.game.json.GameStats
import preferences.AppPreferences
import app.prefs.entry.PrefEntry

/**
 * Stats use prefixKey, so each prefix keeps its own counters. The tutorial flags use fixed keys
 * shared across prefixes. Int and long entries default to 0.
 */
abstract class GameStatsPrefs(override val prefs: AppPreferences) : GameStats {

    override fun incrementGamesWon() {
        // A read followed by a write with no lock, so calls must not overlap or an increment can
        // be lost.
        prefs.intEntry(0, prefixKey("games_won")).set(prefs.intEntry(0, prefixKey("games_won")).get() + 1)
    }

    override fun pointsEntry(): PrefEntry<Int> = prefs.intEntry(0, prefixKey("points"))

    override fun incrementGamesFinished() {
        prefs.intEntry(0, prefixKey("games_finished")).set(prefs.intEntry(0, prefixKey("games_finished")).get() + 1)
    }

    override fun hideAddButtonHighlight() {
        highlightAddButtonEntry().set(false)
    }

    /**
     * Overwrites the value unconditionally, so the caller must check that time is faster.
     */
    override fun setFastestWonTime(time: Long) {
        prefs.longEntry(0L, prefixKey("fastest_won_time")).set(time)
    }

    /**
     * booleanEntry takes the key first and the default second, the reverse of intEntry and
     * longEntry.
     */
    override fun firstLastNumberTutorialShownEntry(): PrefEntry<Boolean> =
        prefs.booleanEntry("wasFirstLastNumberTutorialShown", false)

    override fun startTimeEntry(): PrefEntry<Long> = prefs.longEntry(0L, prefixKey("start_time"))

    override fun gamesWon(): Int = prefs.intEntry(0, prefixKey("games_won")).get()

    override fun prevGamesPointsEntry(): PrefEntry<Int> = prefs.intEntry(0, prefixKey("prev_games_points"))

    /**
     * Clears only the time and lives used. The pairs count is cleared separately by
     * resetCurrentPairs.
     */
    override fun resetCurrentGame() {
        currentTimeEntry().set(0L)
        prefs.intEntry(0, prefixKey("curr_game_lives_used")).set(0)
    }

    override fun totalPairsRemoved(): Int = prefs.intEntry(0, prefixKey("total_pairs_removed")).get()

    override fun prevMaxTime(): Long = prefs.longEntry(0L, prefixKey("prev_max_time")).get()

    override fun fastestWonTime(): Long = prefs.longEntry(0L, prefixKey("fastest_won_time")).get()

    override fun setCurrentTime(time: Long) {
        currentTimeEntry().set(time)
    }

    override fun gamesFinished(): Int = prefs.intEntry(0, prefixKey("games_finished")).get()

    override fun swapTutorialShownEntry(): PrefEntry<Boolean> = prefs.booleanEntry("wasSwapTutorialShown", false)

    override fun currentPairs(): Int = currentPairsEntry().get()

    /**
     * Defaults to true, so the highlight shows until hideAddButtonHighlight stores false.
     */
    override fun highlightAddButtonEntry(): PrefEntry<Boolean> =
        prefs.booleanEntry(prefixKey("highlight_add_button"), true)

    override fun allGamesMaxNoUndosStreak(): Int = prefs.intEntry(0, prefixKey("all_games_max_no_undos_streak")).get()

    override fun prevGamesMaxPairsRemoved(): Int = prefs.intEntry(0, prefixKey("prev_games_max_pairs_removed")).get()

    override fun points(): Int = pointsEntry().get()

    /**
     * The key string must stay as written. Any change in spelling would orphan values already
     * saved.
     */
    override fun lastGameOpenedTimestampEntry(): PrefEntry<Long> =
        prefs.longEntry(0L, prefixKey("last_game_opend_timestamp"))

    override fun hintTutorialShownEntry(): PrefEntry<Boolean> = prefs.booleanEntry("wasHintTutorialShown", false)

    override fun prevHighestScorePoints(): Int = prefs.intEntry(0, prefixKey("prev_highest_score_points")).get()

    override fun resetCurrentPairs() {
        currentPairsEntry().set(0)
    }

    override fun allGamesMaxNoHintsStreak(): Int = prefs.intEntry(0, prefixKey("all_games_max_no_hints_streak")).get()

    override fun currentTime(): Long = currentTimeEntry().get()

    override fun noHintsStreak(): Int = prefs.intEntry(0, prefixKey("no_hints_streak")).get()

    override fun noUndosStreak(): Int = prefs.intEntry(0, prefixKey("no_undos_streak")).get()

    /**
     * Keeps the higher value. With 500 stored, 300 leaves 500 and 800 stores 800.
     */
    override fun updatePrevHighestScorePoints(points: Int) {
        prefs.intEntry(0, prefixKey("prev_highest_score_points")).set(
            maxOf(prefs.intEntry(0, prefixKey("prev_highest_score_points")).get(), points)
        )
    }

    override fun prevGamesPoints(): Int = prevGamesPointsEntry().get()
}
