/*
 * Each run first books the next alarm for itself with HINT_BONUS_LOCAL and then may show a hint
 * bonus notification. The time is worked out from 20, 40 and the day values 3 and 5. onCreate
 * takes the scheduler, billing manager and comeback bonus manager from the app component, where
 * they come from rankingManager, billingManager and gameStateManager. All three must be set before
 * onHandleWork, which uses each of them.
 */
package com.obnenor.numberama.notifications.hint_bonus

import app.billing2.BillingManager
import promo.ComebackBonusManager
import android.content.Intent
import androidx.core.app.AppJobIntentService
import app.di6.AppComponentDelegate
import app.di6.ServiceComponent
import app.di7.AppComponent
import app.notifications.LocalNotifier
import app.notifications.NotificationScheduler
import util.getAppComponent
import com.obnenor.numberama.notifications.NotificationRequest
import dagger.internal.Preconditions
import javax.inject.Inject

class HintBonusNotificationService : AppJobIntentService() {
    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var comeBackBonusManager: ComebackBonusManager

    private fun createServiceComponent(): ServiceComponent =
        getAppComponent().let(::AppComponentDelegate)

    override fun onCreate() {
        super.onCreate()

        (createServiceComponent() as AppComponentDelegate).run {
            notificationsWrapper = localNotifier()
            (delegate as AppComponent).run {
                val scheduler = rankingManager
                Preconditions.checkNotNull(scheduler)
                this@HintBonusNotificationService.notificationScheduler = scheduler
                val billing = this.billingManager
                Preconditions.checkNotNull(billing)
                // The label picks the service's field, since inside the component's run the bare
                // name billingManager refers to the component's own property.
                this@HintBonusNotificationService.billingManager = billing
                val comebackBonus = gameStateManager
                Preconditions.checkNotNull(comebackBonus)
                comeBackBonusManager = comebackBonus
            }
        }
    }

    override fun onHandleWork(intent: Intent) {
        notificationScheduler.run {
            // The spread operator passes the int array as the vararg of day values. Scheduling
            // comes before the premium check, so the alarm keeps repeating even for users who
            // never see the notification.
            val time = notificationsDateCalculator.nextTimeOnWeekdays(20, 40, *intArrayOf(3, 5))
            logSchedule(time, "HINT_BONUS_LOCAL")
            // The pending intent carries HINT_BONUS_LOCAL, which marks the alarm as this job's
            // request.
            scheduleAlarm(time, NotificationScheduler.createPendingIntent(this, NotificationRequest.HINT_BONUS_LOCAL))
        }

        // Shown only to non-premium users on a new comeback bonus day (as the Monday run does).
        if (!billingManager.isPremium() && comeBackBonusManager.isNewDay()) {
            notificationsWrapper.showHintBonus()
        }
    }

    companion object {
        private const val SERVICE_JOB_ID = 1002
    }
}
