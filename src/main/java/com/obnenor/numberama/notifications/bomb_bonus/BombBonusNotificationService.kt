/*
 * Runs when the bomb bonus alarm fires. onCreate wires its collaborators by hand from the
 * application component. onHandleWork first books the next alarm for this same request, then
 * decides whether to show the bomb bonus notification now. Because rescheduling comes before the
 * check, the alarm chain continues even on runs that show nothing.
 */
package com.obnenor.numberama.notifications.bomb_bonus

import android.content.Intent
import androidx.core.app.AppJobIntentService
import app.billing2.BillingManager
import app.di6.AppComponentDelegate
import app.di6.ServiceComponent
import app.di7.AppComponent
import app.notifications.LocalNotifier
import app.notifications.NotificationScheduler
import util.getAppComponent
import com.obnenor.numberama.notifications.NotificationRequest
import dagger.internal.Preconditions
import javax.inject.Inject
import promo.ComebackBonusManager

class BombBonusNotificationService : AppJobIntentService() {

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var comeBackBonusManager: ComebackBonusManager

    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    private fun createServiceComponent(): ServiceComponent {
        val serviceComponent = getAppComponent()
        return AppComponentDelegate(serviceComponent)
    }

    /**
     * Fields are filled here instead of by injection, so they are set before onHandleWork reads
     * them. The second cast throws ClassCastException if the wrapped component is not an
     * AppComponent.
     */
    override fun onCreate() {
        super.onCreate()
        val appServiceComponent = createServiceComponent() as AppComponentDelegate

        this.notificationsWrapper = appServiceComponent.localNotifier()

        val appComponent = appServiceComponent.delegate as AppComponent
        val scheduler = appComponent.notificationScheduler
        Preconditions.checkNotNull(scheduler)
        this.notificationScheduler = scheduler
        val billing = appComponent.billingManager
        Preconditions.checkNotNull(billing)
        this.billingManager = billing
        // The comeback bonus manager is read from the component's gameStateManager property.
        val comebackBonus = appComponent.gameStateManager
        Preconditions.checkNotNull(comebackBonus)
        this.comeBackBonusManager = comebackBonus
    }

    override fun onHandleWork(intent: Intent) {
        // Schedule the next bomb bonus notification
        val notificationTime = notificationScheduler.notificationsDateCalculator
            .nextTimeOnWeekdays(11, 40, *intArrayOf(1))
        notificationScheduler.logSchedule(
            timeMillis = notificationTime,
            id = "BOMB_BONUS_LOCAL"
        )
        // Built for BOMB_BONUS_LOCAL, the request NotificationEventReceiver maps to this service.
        notificationScheduler.scheduleAlarm(
            triggerAtMillis = notificationTime,
            intent = NotificationScheduler.createPendingIntent(
                notificationScheduler,
                NotificationRequest.BOMB_BONUS_LOCAL
            )
        )

        // Shown only when no subscription is active and isNewDay reports a new day; otherwise the
        // run ends after rescheduling.
        if (!billingManager.isSubscriptionActive && comeBackBonusManager.isNewDay()) {
            notificationsWrapper.showBombBonus()
        }
    }

    companion object {
        /**
         * Equals the job id NotificationEventReceiver passes when enqueueing this service.
         */
        private const val SERVICE_JOB_ID = 1006
    }
}
