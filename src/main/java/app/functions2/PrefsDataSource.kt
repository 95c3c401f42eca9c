/*
 * Gives typed access to the stored preference entries, each with its default and converter:
 * achievements, remote points and progress, the game-server user and the overall rank.
 */
package app.functions2

import game.GameMode
import app.leaderboard.GameProgress
import app.leaderboard.OverallRank
import app.leaderboard.User
import preferences.AppPreferences
import javax.inject.Inject

class PrefsDataSource @Inject constructor(val prefs: AppPreferences) {

    val grantedAchievements
        get() = prefs.getStringSet("granted_achievements", setOf<String>())

    /**
     * Defaults to -1 when unset, and GaladrielRepository.getRemotePoints clamps that to 0.
     */
    fun getInitialRemotePoints() =
        prefs.getInt(-1, "initial_remote_points")

    fun remotePoints() = getInitialRemotePoints()

    fun getInitialRemoteProgress() =
        prefs.getObject("initial_remote_progress", mapOf<GameMode, GameProgress>(), GalladrielRequestBuilder())

    fun getGaladrielUser() = prefs.getObject("galadriel_user", User.DEFAULT, UserSerializer())

    fun getOverallRank() = prefs.getObject("galadriel_overall_rank", OverallRank(null, null), RankSerializer())
}
