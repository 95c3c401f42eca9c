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
}
