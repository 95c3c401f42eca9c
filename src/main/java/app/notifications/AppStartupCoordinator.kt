package app.notifications

import android.annotation.SuppressLint
import app.billing2.BillingManager
import app.di7.AppComponent
import app.lifecycle.ForegroundManager
import app.tle.TleDeferredAction
import christmas.tle.ChristmasTleController
import christmas.tle.TleStatus
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusState
import dialog.SubscriptionAction
import io.reactivex.rxjava3.core.Observable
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

    /**
     * Clears every reminder, then sets each one that is due: the weekly ones, the Christmas task
     * ones while the event runs and the free daily gift one while the player has not paid.
     */
    fun schedule() {
        TleDeferredAction(this, 3).invoke()
        SubscriptionAction(this, 1).invoke()
    }

    companion object {
        /** The coordinator over the app graph's parts (the start and the boot receiver run it). */
        fun create(component: AppComponent) = AppStartupCoordinator(
            component.foregroundManager,
            component.notificationScheduler,
            LocalNotifier(component.application, component.gdprRepository),
            component.tleManager,
            component.dailyBonus(),
            component.billingManager
        )
    }
}

/** The Christmas task event's status, the current one first. */
fun ChristmasTleController.observe(): Observable<TleStatus> = statusUpdates()

/** The free gifts' state, the current one first. */
val FreeDailyBonusManager.stateUpdates: Observable<FreeDailyBonusState> get() = stateSubject
