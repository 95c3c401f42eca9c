/*
 * Keeps achievement state in three stored key sets: locally unlocked, remotely granted, and
 * pending, meaning the progress has reached the target but the achievement is not yet unlocked or
 * granted. getProgress turns game statistics into a float that is compared with each achievement's
 * target. refreshAchievements first clears the pending mark of anything already unlocked or
 * granted. It then recomputes progress for every other achievement and adds or drops its pending
 * mark. reset empties only the local and pending sets, so granted keys survive it.
 */
package achievements2

import app.achievements.Achievement
import app.functions2.PrefsDataSource
import app.game.json.GameStatsManager
import game.GameMode
import javax.inject.Inject
import javax.inject.Singleton
import preferences.AppPreferences
import remoteconfig.FeaturesRepository
import storage.changeSet

@Singleton
class AchievementsRepository @Inject constructor(
    preferences: AppPreferences,
    private val remotePrefs: PrefsDataSource,
    private val progressRepository: GameStatsManager,
    private val featuresRepository: FeaturesRepository
) {

    /**
     * Preference-backed set of unlocked keys, read with get() and replaced with set().
     */
    private val achievements = preferences.getStringSet("achievements", emptySet())

    /**
     * The locally unlocked keys, uploaded with the granted ones when the state syncs.
     */
    val unlockedAchievementIds get() = achievements

    /** The granted (claimed) keys; a grant adds the achievement's key. */
    val grantedAchievements get() = remotePrefs.grantedAchievements
    /**
     * Filled and emptied by refreshAchievements; the else branch of getProgress also reads it.
     */
    val pendingAchievements = preferences.getStringSet("pendingAchievements", emptySet())

    /**
     * Gives raw progress in the same unit as the achievement's target, and the achievement counts
     * as reached when the result is at least that target.
     */
    fun getProgress(achievement: Achievement): Float {
        val value: Number = when (achievement) {
            Achievement.LOGIN -> 1
            Achievement.NO_UNDO_STREAK_50 -> progressRepository.getMaxUndoFreeStreak()
            Achievement.PAIRS_100 -> progressRepository.getTotalPairsRemovedAll()
            Achievement.MOVES_100_ONE_GAME -> progressRepository.getMaxMoves()
            Achievement.PAIRS_250_ONE_GAME -> {
                var count = 0
                // Sums the pairs remaining over every stats mode.
                for (mode in GameStatsManager.STATS_MODES) {
                    count += progressRepository.getPairsRemaining(mode)
                }
                count
            }
            Achievement.MOVES_100_ONE_GAME_TER -> progressRepository.getMaxMoves()
            Achievement.MOVES_GTE_250_ONE_GAME -> progressRepository.getMaxMoves()
            Achievement.PAIRS_250_CLASSIC -> progressRepository.getTotalPairsForMode(GameMode.CLASSIC)
            Achievement.PAIRS_250_DYNAMIC -> progressRepository.getTotalPairsForMode(GameMode.DYNAMIC)
            Achievement.PAIRS_250_RANDOM_TETRIS -> progressRepository.getTotalPairsForMode(GameMode.TETRIS_RANDOM)
            Achievement.PAIRS_1000 -> {
                var count = 0
                for (mode in GameStatsManager.STATS_MODES) {
                    count += progressRepository.getTotalPairsForMode(mode)
                }
                count
            }
            // Dividing by 60f yields a Float, so a max time of 2100 gives 35.0.
            Achievement.SPEED_ONE_GAME_35 -> progressRepository.getMaxTime() / 60f
            Achievement.SPEED_150 -> {
                // Total time over all modes, in hours
                var time2 = 0L
                for (mode in GameStatsManager.STATS_MODES) {
                    val totalTime = progressRepository.getTotalTime(mode)
                    time2 += totalTime
                }
                // Long divided by Float gives Float, so a summed total of 540000 gives 150.0.
                time2 / 60f / 60f
            }
            Achievement.NO_HINTS_STREAK_50_GTE_250 -> progressRepository.getMaxHintsFreeStreak()
            Achievement.PAIRS_100_NO_UNDO_ONE_GAME -> progressRepository.getMaxPairsRemoved()
            Achievement.MOVES_GTE_250_ONE_GAME_NO_HINTS -> {
                // Reached when the best time is at most 30 minutes
                val time = progressRepository.getBestTime()
                // A null best time counts as 0; 1800 gives 1 and 1801 gives 0.
                if (time != null && time <= 30 * 60) 1 else 0
            }
            // The ones the game grants directly (AchievementsInteractor.unlock) are reached while pending.
            else -> if (isPending(achievement)) achievement.target else 0
        }
        // The Int, Long and Float branches all meet here as Number.
        return value.toFloat()
    }

    /**
     * The key is compared as a raw string, so a key with no matching Achievement can still be
     * found in either set.
     */
    fun isKeyUnlocked(achievementKey: String): Boolean {
        return achievementKey in achievements.get() || achievementKey in remotePrefs.grantedAchievements.get()
    }

    fun isPending(achievement: Achievement): Boolean {
        return achievement.key in pendingAchievements.get()
    }

    /**
     * Forgets every locally unlocked and pending achievement (the stats reset on logout).
     */
    fun reset() {
        // The granted set in remotePrefs is not touched here.
        achievements.set(emptySet())
        pendingAchievements.set(emptySet())
    }

    fun clearPending(achievement: Achievement) {
        // Removes only this achievement's key and leaves the other pending keys in place.
        pendingAchievements.changeSet {
            remove(achievement.key)
        }
    }

    fun refreshAchievements() {
        // The union goes through the parser, so a key found in both sets yields one achievement
        // and unknown keys are dropped.
        val allAchievements = AchievementParser.parseAchievements(
            achievements.get() + remotePrefs.grantedAchievements.get()
        )
        // An unlocked or granted achievement cannot stay pending.
        for (x in allAchievements) {
            if (isPending(x)) {
                clearPending(x)
            }
        }
        val remainingAchievements = Achievement.all() subtract allAchievements
        for (x in remainingAchievements) {
            // While the undo tool is disabled this achievement is skipped, so its current pending
            // mark, if any, is kept as it is.
            if (x == Achievement.PAIRS_100_NO_UNDO_ONE_GAME && !featuresRepository.isUndoToolEnabled()) {
                continue
            }
            val currentlyPending = isPending(x)
            val value = getProgress(x)
            // Progress equal to the target counts as reached, and the key is added only when it is
            // not already pending.
            if (value >= x.target && !currentlyPending) {
                pendingAchievements.changeSet {
                    add(x.key)
                }
            } else if (currentlyPending && value < x.target) {
                clearPending(x)
            }
        }
    }
}
