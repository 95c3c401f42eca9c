/*
 * One callback class whose caseIndex picks which of five unrelated actions runs. Target and input
 * are cast to the types that case needs, so a mismatched pair fails with ClassCastException. Cases
 * 0 to 2 write to the target and return Unit, case 3 returns a Boolean, and the last returns a
 * filtered list of achievement items.
 */
package app.functions2

import app.achievements.Achievement
import app.achievements.AchievementItem
import app.leaderboard.GlobalUser
import app.overlay.OverlayComposition
import app.presents.PresentsAnimationController
import app.storage.RankedLeaderboardPlayer
import com.obnenor.numberama.achievements.AchievementsDependencies
import com.obnenor.numberama.achievements.PairsNoUndoOneGameCheck
import com.obnenor.numberama.achievements.PredicateAdapter
import com.obnenor.numberama.game.ui.views.presents.PresentsOverlayView
import com.talvotix.sdk.model.LtoInfo
import kotlin.jvm.internal.Lambda

class MultiActionLambda(val target: Any, val caseIndex: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val input = input as List<GlobalUser>
                // An empty list leaves the cache as it is because save is never called. A
                // non-empty list whose users all lack ids still saves an empty list.
                if (input.isNotEmpty()) {
                    val target = target as GaladrielRepository
                    target.config.leaderboardCache.save(
                        input.mapNotNull {
                            // Users without an id are dropped and other missing fields fall back
                            // to empty text or 0. For example, a user with id u1, no name and
                            // score 250 becomes a player with an empty name, rating 250 and rank
                            // 0.
                            val id = it.id ?: return@mapNotNull null
                            RankedLeaderboardPlayer(
                                id = id,
                                name = it.name ?: "",
                                countryCode = it.country ?: "",
                                avatarSpriteId = it.avatar?.small ?: "",
                                avatarIconUrl = it.avatar?.large ?: "",
                                rating = it.score ?: 0,
                                rank = it.rank ?: 0,
                            )
                        }
                    )
                }
                Unit
            }
            1 -> {
                val input = input as OverlayComposition
                val target = target as PresentsAnimationController
                target.hintAppearance = input
                Unit
            }
            2 -> {
                val input = input as OverlayComposition
                val target = target as PresentsOverlayView
                target.composition = input
                Unit
            }
            3 -> {
                val input = input as LtoInfo
                val target = target as List<String>
                // True only if the campaign name appears in the target list.
                target.contains(input.campaignName)
            }
            else -> {
                val input = input as List<AchievementItem>
                // An achievement counts as unlocked when its progress is complete or it is already
                // unlocked. If the list repeats an achievement, the last item wins.
                val unlock = input.associateBy(AchievementItem::achievement) { it.isProgressComplete || it.isUnlocked }
                val target = target as AchievementsDependencies
                input.filter { ai ->
                    // Achievements that must be unlocked first, chosen by the enum position
                    val prerequisites = when (ai.achievement.ordinal) {
                        2 -> listOf(Achievement.PAIRS_10_ONE_GAME)
                        4, 5 -> listOf(Achievement.POINTS_1000_ONE_GAME)
                        6 -> listOf(Achievement.POINTS_100K_ONE_GAME)
                        10 -> listOf(
                            Achievement.FIRST_CLASSIC_GAME_WON,
                            Achievement.FIRST_CLASSIC_RANDOM_GAME_WON,
                            Achievement.FIRST_TETRIS_GAME_WON
                        )
                        12 -> listOf(Achievement.HOURS_1_ONE_GAME)
                        else -> null
                    }
                    // One listed prerequisite is enough, not all of them: an ordinal-10 item stays
                    // if any one of the three first-win achievements is unlocked. A prerequisite
                    // missing from the input counts as locked.
                    prerequisites == null || prerequisites.any { unlock[it] == true }
                }.toMutableList().apply {
                    // With the feature disabled, items matching PairsNoUndoOneGameCheck are
                    // removed after the prerequisite filter has run.
                    if (!target.featuresRepository.isEnabled()) {
                        removeIf(PredicateAdapter(PairsNoUndoOneGameCheck.instance))
                    }
                }
            }
        }
    }
}
