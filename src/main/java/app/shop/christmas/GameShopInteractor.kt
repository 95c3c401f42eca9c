package app.shop.christmas

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.billing2.BillingManager
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import com.obnenor.numberama.shop.daily_free_bonus.hasAvailableBonus
import javax.inject.Inject

class GameShopInteractor @Inject constructor(
    val subsManager: BillingManager,
    val freeDailyBonusManager: FreeDailyBonusManager,
) {
    val isSubscribed = subsManager.observePurchaseState().map { it.isSubscribed }
    /**
     * Emits true only while there is no subscription and the daily bonus reports available; a
     * subscription always hides it.
     */
    val bonusAvailable = Observable.combineLatest(
        subsManager.observePurchaseState().map { it.isSubscribed },
        freeDailyBonusManager.stateSubject.observeOn(AndroidSchedulers.mainThread()).map { it.hasAvailableBonus() },
    ) { hide, available ->
        !hide && available
    }

    /** The menu's shop button shows unless the player is ad-free. */
    val shopVisibility: Observable<Boolean> = subsManager.observePurchaseState().map { !it.isAdFree }

    /** The shop button's badge: a free daily bonus is waiting. */
    val shopBadgeVisibility: Observable<Boolean> get() = bonusAvailable

    /** The game screen's shop button and its badge, by the names the game view model reads. */
    val shopButtonState: Observable<Boolean> get() = shopVisibility

    val shopBadgeState: Observable<Boolean> get() = shopBadgeVisibility
}
