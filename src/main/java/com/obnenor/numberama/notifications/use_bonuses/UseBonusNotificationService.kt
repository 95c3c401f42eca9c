/*
 * Runs as a job that books its own next run and then may post a "use bonuses" reminder. onCreate
 * fills the scheduler, billing and comeback-bonus fields from the app component, and onHandleWork
 * needs them in place. The next alarm comes from nextTimeOnWeekdays with 11, 40 and
 * Calendar.SATURDAY and is keyed by NotificationRequest.USE_BONUSES_LOCAL.
 */
package com.obnenor.numberama.notifications.use_bonuses

import android.content.Intent
import androidx.core.app.AppJobIntentService
import app.billing2.BillingManager
import dagger.internal.Preconditions
import app.di6.AppComponentDelegate
import app.di6.ServiceComponent
import app.notifications.LocalNotifier
import app.notifications.NotificationScheduler
import promo.ComebackBonusManager
import util.getAppComponent
import com.obnenor.numberama.notifications.NotificationRequest
import java.util.Calendar
import javax.inject.Inject

class UseBonusNotificationService : AppJobIntentService() {
    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var notificationScheduler: NotificationScheduler
    @Inject
    lateinit var billingManager: BillingManager
    @Inject
    lateinit var comeBackBonusManager: ComebackBonusManager

    private fun createServiceComponent(): ServiceComponent {
        val serviceComponent = getAppComponent()
        return AppComponentDelegate(serviceComponent)
    }

    override fun onCreate() {
        super.onCreate()
        val serviceComponent: AppComponentDelegate = createServiceComponent() as AppComponentDelegate
        this.notificationsWrapper = serviceComponent.localNotifier()
        val appComponent: app.di7.AppComponent = serviceComponent.delegate as app.di7.AppComponent
        // checkNotNull throws NullPointerException when the component returns null, so a missing
        // dependency fails here in onCreate instead of on first use in onHandleWork.
        this.notificationScheduler = Preconditions.checkNotNull(appComponent.rankingManager)
        this.billingManager = Preconditions.checkNotNull(appComponent.billingManager)
        this.comeBackBonusManager = Preconditions.checkNotNull(appComponent.gameStateManager)
    }

    override fun onHandleWork(intent: Intent) {
        val notificationScheduler = this.notificationScheduler
        val time: Long = notificationScheduler.notificationsDateCalculator.nextTimeOnWeekdays(11, 40, Calendar.SATURDAY)
        notificationScheduler.logSchedule(time, "USE_BONUSES_LOCAL")
        // The alarm is set before the checks below, so the chain of runs continues even when no
        // reminder is shown.
        notificationScheduler.scheduleAlarm(time, NotificationScheduler.createPendingIntent(notificationScheduler, NotificationRequest.USE_BONUSES_LOCAL))
        // Premium users never see this reminder; non-premium users see it only when isNewDay
        // reports true.
        if (!this.billingManager.premium && this.comeBackBonusManager.isNewDay()) {
            this.notificationsWrapper.showUseBonuses()
        }
    }

    companion object {
        private const val SERVICE_JOB_ID: Int = 1005
    }
}
