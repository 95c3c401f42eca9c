/*
 * Bundles the booster, achievements and stats managers used to apply restored sync data. Booster
 * counts go straight to the booster manager, and a mode's progress goes into a remote-progress map
 * held by the stats data source.
 */
package app.sync

import app.factories.BoosterManager
import app.game.json.GameStatsManager
import achievements2.AchievementsRepository
import app.factories.BoosterStatus
import app.leaderboard.GameProgress
import game.GameMode

class SyncDependencies(
    val store: BoosterManager,
    val settings: AchievementsRepository,
    val logger: GameStatsManager
) {
    /** Sets the booster counts to the restored ones. */
    fun applyBoosters(boosters: BoosterStatus) =
        store.setBoosterCounts(boosters.hints, boosters.undos, boosters.bombs, boosters.swaps, boosters.addNumbers)

    /** Stores a mode's restored progress; GameStatsManager adds it to the mode's local stats. */
    fun applyCurrentGameProgress(gameMode: GameMode, progress: GameProgress) {
        val remoteProgress = logger.prefsDataSource.getInitialRemoteProgress()
        // Adds or replaces this mode's entry and keeps the other modes.
        remoteProgress.set(remoteProgress.get() + (gameMode to progress))
    }

    internal companion object {
        internal fun isExhausted(key: String, dataMap: LinkedHashMap<String, String>): Boolean {
            val value = dataMap[key]?.toIntOrNull()
            // A missing, non-numeric, zero or negative count counts as exhausted. For example, "0"
            // or "x" gives true and "2" gives false.
            return value == null || value <= 0
        }
    }
}
