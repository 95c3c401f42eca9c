/*
 * A one-argument callback whose action is picked by type: it stores a loaded bounce composition,
 * forwards daily bonus data to a function, reschedules the daily free bonus notification from a
 * bonus state, or pushes false to an achievement tracker's subject and calls markUnlocked. The
 * target and the value are cast for each type, so a mismatched pair fails with ClassCastException.
 */
package app.presents

import achievements.AchievementEvent
import achievements.AchievementTracker
import bonus.DailyBonusViewData
import com.obnenor.numberama.notifications.NotificationRequest
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusState
import kotlin.jvm.internal.Lambda
import app.notifications.AppStartupCoordinator
import com.airbnb.lottie.LottieComposition

class DailyBonusCallback(private val target: Any, private val type: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                (target as PresentsAnimationController).undoBounce = value as LottieComposition
            }
            1 -> {
                (target as (DailyBonusViewData) -> Unit)(value as DailyBonusViewData)
            }
            2 -> {
                (value as FreeDailyBonusState).apply {
                    val currentTime = System.currentTimeMillis()
                    val freeBonuses = freeBonuses
                    val freeBonusesAvailableAt = freeBonusesAvailableAt
                    val dailyBonuses = dailyBonuses
                    val dailyBonusAvailableAt = dailyBonusAvailableAt
                    // Reschedules unless both bonus lists are non-empty and both available-at
                    // times have passed; a null list counts as empty.
                    if (freeBonuses?.isEmpty() != false || freeBonusesAvailableAt > currentTime || dailyBonuses?.isEmpty() != false || dailyBonusAvailableAt > currentTime) {
                        // The later of the two available-at times is used: 1000 and 5000 give
                        // 5000.
                        maxOf(dailyBonusAvailableAt, freeBonusesAvailableAt).let { time ->
                            (target as AppStartupCoordinator).scheduler.run {
                                cancelTag(time, "DAILY_FREE_BONUS")
                                schedule(time, buildRequest(NotificationRequest.DAILY_FREE_BONUS))
                            }
                        }
                    }
                }
            }
            else -> {
                (target as AchievementTracker).run {
                    subject.onNext(false)
                    markUnlocked(AchievementEvent.NEW_ACHIEVEMENT_UNLOCKED)
                }
            }
        }
    }
}
