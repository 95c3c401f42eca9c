/*
 * Reads per-mode play time and pair counters from TleTasksPrefs, with every entry defaulting to 0
 * when unset. The total time for a mode is its current_time entry plus its prev_time entry, both
 * keyed by the mode's key. Pair counts come from pairs_of_<type>.
 */
package achievements

import game.GameMode
import prefs.PreferenceEntry
import app.di2.TleTasksPrefs

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StatsRepository @Inject constructor(
    val prefs: TleTasksPrefs
) {
    fun getTotalTime(mode: GameMode): Long {
        val currentTime = getCurrentTime(mode).get()
        return currentTime + prefs.longEntry(0L, "prev_time_${mode.key}").get()
    }

    fun getCurrentTime(mode: GameMode): PreferenceEntry<Long> {
        return prefs.longEntry(0L, "current_time_${mode.key}")
    }

    fun getPairsCount(type: Int): Int = prefs.intEntry(0, "pairs_of_$type").get()
}
