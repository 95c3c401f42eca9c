package app.store

import subjects.ContextSubject
import app.inapp.AppEvent
import popup.PopupType
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import com.obnenor.numberama.shop.ShopItem
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton, so every injected consumer shares these subjects; separate instances would never see
 * each other's events.
 */
@Singleton
class AppEventsRepository @Inject constructor() {

    val menuEvents: ContextSubject<AppEvent> = ContextSubject()
    val balanceEvents: ContextSubject<PopupType> = ContextSubject()
    val achievementEvents: ContextSubject<GrantAchievementData> = ContextSubject()
    val shopEvents: ContextSubject<ShopItem> = ContextSubject()
    val hintCounts: ContextSubject<Int> = ContextSubject()

    /**
     * The reward stream under the names its senders use; all of it goes to menuEvents.
     */
    val events: ContextSubject<AppEvent>
        get() = menuEvents

    val subject: ContextSubject<AppEvent>
        get() = menuEvents

    /** Boosters granted at the end of a game, with the point their animation starts from. */
    val rewardEvents: ContextSubject<Any> = ContextSubject()

    /** Free daily bonuses claimed in the shop opened over a game. */
    val bonuses: ContextSubject<Any> = ContextSubject()

    /** The attempts of a won daily puzzle; the win dialog follows. */
    val wordleGameWon: ContextSubject<Int> = ContextSubject()
}
