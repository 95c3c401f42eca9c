package app.sync

import app.factories.BoosterStatus
import app.leaderboard.GameProgress
import app.leaderboard.Progress
import com.google.gson.Gson

/** What a restore applies: the boosters (null when the map holds none), progress per mode key and claimed achievements. */
internal data class RestoredProgress(
    val boosters: BoosterStatus?,
    val gameProgress: Map<String, GameProgress>,
    val claimedAchievements: Set<String>,
)

/**
 * Reads a fetched progress map as StateSyncManager.saveState uploads it: "<name>:<subUser>" booster
 * counts with a save_time per sub user, and "user_progress".
 */
internal class ProgressMapStateCreator(private val values: Map<String, Any>) {

    fun create(): RestoredProgress {
        val progress = (values["user_progress"] as? Map<*, *>)
            ?.let { runCatching { Gson().run { fromJson(toJson(it), Progress::class.java) } }.getOrNull() }
            ?: Progress()
        // The boosters of the sub user saved last.
        val subUser = values.keys.filter { it.startsWith("save_time:") }
            .maxByOrNull { values[it].toString().toLongOrNull() ?: 0L }
            ?.substringAfter(':')
        val boosters = subUser?.let { user ->
            fun count(name: String) = values["$name:$user"]?.toString()?.toIntOrNull() ?: 0
            BoosterStatus(count("hints"), count("undos"), count("bombs"), count("swaps"), count("addNumbers"))
        }
        return RestoredProgress(boosters, progress.progressByMode, progress.claimedAchievements)
    }
}
