package app.shop.christmas

import io.reactivex.rxjava3.core.Observable as p_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as a_2
import app.billing2.BillingManager
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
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
        freeDailyBonusManager.bonusStates.observeOn(a_2.mainThread()).map { it.bonusAvailable },
    ) { hide, available ->
        !hide && available
    }
}
