/*
 * Seeds local sync state from a downloaded progress map and passes the map on unchanged. The
 * user_progress section goes through Gson into a Progress, and an empty Progress is used when the
 * section is absent or fromJsonOrNull gives null. The claimed achievements and the per-mode remote
 * progress are each written only while their entry is still unset.
 */
package app.sync

import app.functions2.GalladrielRequestBuilder
import app.leaderboard.GameProgress
import app.leaderboard.Progress
import game.GameMode
import app.support.fromJsonOrNull
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda

internal class RemoteProgressHandler(
    private val owner: StateSyncManager,
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val model = value as Map<String, Any?>

        val progress =
            (model["user_progress"] as? Map<*, *>)
                ?.let { data ->
                    val gson = Gson()
                    val json = gson.toJson(data)
                    gson.fromJsonOrNull(json, Progress::class.java)
                }
                ?: Progress()
        // The stored user must have an id; a null id throws here before any entry is written.
        val userId = owner.syncRepository.dataSource.userEntry().get().id!!

        owner.syncRepository.dataSource.apply {
            if (!syncedEntry().isSet) {
                syncedEntry().set(progress.claimedAchievements)
            }

            // Remote progress first uses the snapshot under "<userId>:initial_remote_progress", so
            // later runs for the same user reuse the first parse. Without that snapshot,
            // progressByMode keys that GameMode.fromKey rejects are dropped, and the result fills
            // both entries.
            if (!remoteEntry().isSet) {
                val map =
                    prefs
                        .entry(
                            key = "$userId:initial_remote_progress",
                            def = emptyMap<GameMode, GameProgress>(),
                            serializer = GalladrielRequestBuilder(),
                        )

                if (map.isSet) {
                    remoteEntry()
                        .set(map.get())
                } else {
                    val remote =
                        progress
                            .progressByMode
                            .mapNotNull { (key, progress) ->
                                GameMode.fromKey(key)?.let { mode -> Pair(mode, progress) }
                            }
                            .toMap()

                    remoteEntry().set(remote)
                    map.set(remote)
                }
                // The refresh runs only when remote progress was just seeded.
                owner.productSource.refresh()
            }
        }

        return model
    }
}
