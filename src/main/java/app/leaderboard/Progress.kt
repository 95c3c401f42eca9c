/*
 * Gson model of saved progress: claimed achievement strings and GameProgress keyed by mode string,
 * with empty collections as the Kotlin defaults.
 */
package app.leaderboard

import com.google.gson.annotations.SerializedName

data class Progress(
    @field:SerializedName("claimedAchievements") val claimedAchievements: Set<String> = emptySet(),
    @field:SerializedName("progressByMode") val progressByMode: Map<String, GameProgress> = emptyMap()
) {
    override fun toString(): String {
        return "GaladrielProgress(achievements=$claimedAchievements, progressByMode=$progressByMode)"
    }
}
