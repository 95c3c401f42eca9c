/*
 * Type 0 stores the 2k points appearance composition on the controller. Any other type turns a
 * league status into a progress fraction within the current league and reports the highest
 * milestone reached to the achievement tracker.
 */
package app.presents

import achievements.AchievementEvent
import achievements.AchievementTracker
import com.obnenor.numberama.league.LeagueStatus
import kotlin.jvm.internal.Lambda
import leagues.getMaxPoints
import com.airbnb.lottie.LottieComposition

class LeagueProgressCallback(private val target: Any, private val type: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                (target as PresentsAnimationController).points2kAppearance = value as LottieComposition
            }
            else -> {
                (value as LeagueStatus).let { status ->
                    status.run {
                        // Progress is the share of the league's point range covered: a minimum of
                        // 1000, a maximum of 2000 and 1750 points give 0.75.
                        val progress = (points - league.minPoints).toDouble() / (league.getMaxPoints() - league.minPoints)
                        (target as AchievementTracker).run {
                            // Branches are checked from the top, so only the highest threshold
                            // reached is tracked: 0.75 tracks 70, not 50 or 30, and anything below
                            // 0.3 tracks nothing.
                            when {
                                progress >= 0.9 -> {
                                    track(league, AchievementEvent.LEAGUE_RATING_UPDATE, 90)
                                }
                                progress >= 0.8 -> {
                                    track(league, AchievementEvent.LEAGUE_ALMOST_HERE, 80)
                                }
                                progress >= 0.7 -> {
                                    track(league, AchievementEvent.LEAGUE_RATING_UPDATE, 70)
                                }
                                progress >= 0.5 -> {
                                    track(league, AchievementEvent.LEAGUE_HALF_PART, 50)
                                }
                                progress >= 0.3 -> {
                                    track(league, AchievementEvent.LEAGUE_RATING_UPDATE, 30)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
