package app.notifications

import android.annotation.SuppressLint
import app.billing2.BillingManager
import app.lifecycle.ForegroundManager
import christmas.tle.ChristmasTleController
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import javax.inject.Inject

/**
 * CheckResult is suppressed for the whole class, so ignoring a value returned by a call inside it
 * raises no lint warning.
 */
@SuppressLint("CheckResult")
class AppStartupCoordinator @Inject constructor(
    private val foregroundManager: ForegroundManager,
    val notificationScheduler: NotificationScheduler,
    val stateProvider: LocalNotifier,
    val tleManager: ChristmasTleController,
    val freeDailyBonusManager: FreeDailyBonusManager,
    val billingManager: BillingManager
) {
    var foregroundSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    var billingSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
}
