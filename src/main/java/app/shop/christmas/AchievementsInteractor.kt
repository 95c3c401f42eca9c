package app.shop.christmas

import achievements2.AchievementsRepository
import app.achievements.Achievement
import app.game.json.GameStatsManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The game's view of achievements: progress comes from the game stats, the repository decides
 * which achievements are pending (reached, not yet claimed), and each newly pending one is
 * announced once on observeAchievementGranted.
 */
@Singleton
class AchievementsInteractor @Inject constructor(
    val achievementsRepository: AchievementsRepository,
    val gameStatsManager: GameStatsManager,
) {
    private val grantedSubject = PublishSubject.create<Achievement>()

    val gameStats: GameStatsManager get() = gameStatsManager

    val progressRepository: GameStatsManager get() = gameStatsManager

    fun observeAchievementGranted(): Observable<Achievement> = grantedSubject

    /** Re-checks every achievement against the stats and announces the ones that became pending. */
    private fun refresh() {
        val before = Achievement.all().filter { achievementsRepository.isPending(it) }.toSet()
        achievementsRepository.refreshAchievements()
        Achievement.all()
            .filter { it !in before && achievementsRepository.isPending(it) }
            .forEach(grantedSubject::onNext)
    }

    /** An achievement the game reached directly (a first win, a fast game). */
    fun unlock(achievement: Achievement) {
        if (!achievementsRepository.isKeyUnlocked(achievement.key) && !achievementsRepository.isPending(achievement)) {
            refresh()
        }
    }

    fun track(achievement: Achievement) = unlock(achievement)

    fun onPointsChanged(total: Int, mode: Any?) = refresh()

    fun updatePointsUp(points: Int, mode: Any?) = refresh()
}
