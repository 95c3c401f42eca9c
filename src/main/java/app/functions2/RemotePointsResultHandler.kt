/*
 * Logs an API response, stores its user, and fixes a per-user baseline of remote points on the
 * first response. A null result throws IllegalStateException after logging. For example, a first
 * score of 400 sets both entries to 400, and a later score of 700 stores the user but remote
 * points stay 400.
 */
package app.functions2

import app.leaderboard.ApiResponse
import app.leaderboard.User2
import logging.Logger
import kotlin.jvm.internal.Lambda

class RemotePointsResultHandler(
    val repository: GaladrielRepository,
    val userId: String
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(res: Any?) {
        res as ApiResponse<User2>
        Logger.log("res error (${res.error?.code}, ${res.error?.message}), result ${res.result}")
        val user = res.result ?: error("result is null")
        with(repository.prefsDataSource) {
            userEntry().set(user)
            prefs.intEntry(-1, userId + ":initial_remote_points").let {
                if (it.hasValue) {
                    remotePointsEntry().set(it.get())
                } else {
                    remotePointsEntry().set(user.score ?: 0)
                    it.set(user.score ?: 0)
                }
            }
        }
    }
}
