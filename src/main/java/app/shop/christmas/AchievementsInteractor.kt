package app.shop.christmas

import achievements2.AchievementsRepository
import app.achievements.Achievement
import app.achievements.AchievementItemFactory
import app.game.json.GameStatsManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import game.GameMode
import remoteconfig.FeaturesRepository
import storage.changeSet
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
    private val featuresRepository: FeaturesRepository? = null,
) {
    private val grantedSubject = PublishSubject.create<Achievement>()

    val gameStats = AchievementStats(gameStatsManager)

    val progressRepository: AchievementStats get() = gameStats

    /** Undo counts for the no-undo achievement only where the remote config enables it (on by default). */
    val settings: AchievementSettings get() = AchievementSettings(featuresRepository?.isUndoEnabled() ?: true)

    fun observeAchievementGranted(): Observable<Achievement> = grantedSubject

    /**
     * Re-checks every achievement against the stats and announces the ones that became pending,
     * where the grant dialog can draw them (the item factory has their resources); LOGIN, pending
     * from the start, waits on the achievements screen.
     */
    private fun refresh() {
        val before = Achievement.all().filter { achievementsRepository.isPending(it) }.toSet()
        achievementsRepository.refreshAchievements()
        Achievement.all()
            .filter { it !in before && it != Achievement.LOGIN && achievementsRepository.isPending(it) && AchievementItemFactory.hasItem(it) }
            .forEach(grantedSubject::onNext)
    }

    /** An achievement the game reached directly (a first win, a fast game): pending until claimed, announced once. */
    fun unlock(achievement: Achievement) {
        if (!achievementsRepository.isKeyUnlocked(achievement.key) && !achievementsRepository.isPending(achievement)) {
            achievementsRepository.pendingAchievements.changeSet { add(achievement.key) }
            grantedSubject.onNext(achievement)
        }
    }

    fun track(achievement: Achievement) = unlock(achievement)

    fun grant(achievement: Achievement) = unlock(achievement)

    fun onPointsChanged(total: Int, mode: Any?) = refresh()

    fun updatePointsUp(points: Int, mode: Any?) = refresh()
}

class AchievementSettings(val isUndoEnabled: Boolean)

/**
 * The stats the achievements are checked against, over the modes that keep stats
 * (GameStatsManager.STATS_MODES); "in game" is the running game of any mode.
 */
class AchievementStats(private val manager: GameStatsManager) {
    private fun maxOverModes(key: String): Int = GameStatsManager.STATS_MODES.maxOf { mode ->
        val stats = manager.getStatsForMode(mode)
        stats.prefsBackend.intEntry(0, stats.prefixKey(key)).get()
    }

    val pairsInGame: Int get() = maxOverModes("curr_game_pairs_removed")

    val pairsInAllGames: Int get() = manager.getTotalPairsRemovedAll()

    val pairsWithoutUndoInGame: Int get() = maxOverModes("no_undos_streak")

    val pairsWithoutHintInGame: Int get() = maxOverModes("no_hints_streak")

    /** Games won in a mode; 0 for a mode that keeps no stats. */
    fun gamesWonCount(mode: GameMode): Int {
        if (mode !in GameStatsManager.STATS_MODES) return 0
        val stats = manager.getStatsForMode(mode)
        return stats.prefsBackend.intEntry(0, stats.prefixKey("games_won")).get()
    }

    /** Wins by the stats type's name (CLASSIC, DYNAMIC, TETRIS_RANDOM); other types keep none. */
    fun getWinsCount(type: Enum<*>): Int =
        GameStatsManager.STATS_MODES.firstOrNull { it.name == type.name }?.let(::gamesWonCount) ?: 0

    fun bestPointsInOneGame(): Int = maxOverModes("prev_highest_score_points")

    /** The fastest won game of any mode; null while none was won. */
    fun getBestTime(): Long? = manager.getBestTime()
}
