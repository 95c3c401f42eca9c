package app.shop.christmas

import io.reactivex.rxjava3.core.Observable as p_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as a_2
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
    val bonusAvailable = p_2.combineLatest(
        subsManager.observePurchaseState().map { it.isSubscribed },
        freeDailyBonusManager.stateSubject.observeOn(a_2.mainThread()).map { it.hasAvailableBonus() },
    ) { hide, available ->
        !hide && available
    }

    /** The menu's shop button shows unless the player is ad-free. */
    val shopVisibility: p_2<Boolean> = subsManager.observePurchaseState().map { !it.isAdFree }

    /** The shop button's badge: a free daily bonus is waiting. */
    val shopBadgeVisibility: p_2<Boolean> get() = bonusAvailable

    /** The game screen's shop button and its badge, by the names the game view model reads. */
    val shopButtonState: p_2<Boolean> get() = shopVisibility

    val shopBadgeState: p_2<Boolean> get() = shopBadgeVisibility
}
