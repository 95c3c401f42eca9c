/*
 * Supplies the analytics, the banner manager or the purchase repository from MainComponent for ids
 * 0 to 2. Any other id gives an achievement source read from a dialog fragment's arguments.
 */
package app.inject

import dagger.internal.Preconditions
import achievements.AchievementDialogHolder
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedSource
import app.di4.MainComponent
import util.ArrayUtils
import javax.inject.Provider

/**
 * Creates objects for screens, selected by [id].
 */
class ScreenProvider(
    val component: Any,
    val id: Int
) : Provider<Any> {
    override fun get(): Any =
        when (id) {
            0 -> {
                val eventTracker = (component as MainComponent).appAnalytics
                Preconditions.checkNotNullFromComponent(eventTracker)
                eventTracker
            }
            1 -> {
                val appEventsRepository = (component as MainComponent).bannerManager
                Preconditions.checkNotNullFromComponent(appEventsRepository)
                appEventsRepository
            }
            // Unlike ids 0 and 1, this result is returned without a null check.
            2 -> (component as MainComponent).getPurchaseRepository()
            else -> {
                val holder = component as AchievementDialogHolder
                val arg = holder.fragment.requireArguments()
                // Bundle.getInt gives 0 when the key is absent, so a missing argument looks up
                // entry 0. Only a null lookup falls back to ACHIEVEMENTS_SCREEN.
                ArrayUtils.getOrNull(arg.getInt("AchievementGrantedSource"), AchievementGrantedSource.values())
                    ?: AchievementGrantedSource.ACHIEVEMENTS_SCREEN
            }
        }
}
