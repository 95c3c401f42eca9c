/*
 * Runs as a job that books its own next run and then chooses between two reminders. onCreate fills
 * the scheduler, Galadriel repository, billing and comeback-bonus fields from the app component
 * before onHandleWork reads them. The next alarm comes from nextTimeOnWeekdays with 20, 40 and
 * Calendar.WEDNESDAY and is keyed by NotificationRequest.WEDNESDAY_LOCAL. It is set before any
 * reminder check, so the chain continues whatever is shown.
 */
package com.obnenor.numberama.notifications.wednesday

import android.content.Intent
import androidx.core.app.AppJobIntentService
import app.billing2.BillingManager
import dagger.internal.Preconditions
import app.di6.AppComponentDelegate
import app.di6.ServiceComponent
import app.functions2.GaladrielRepository
import app.notifications.LocalNotifier
import app.notifications.NotificationScheduler
import promo.ComebackBonusManager
import util.getAppComponent
import com.obnenor.numberama.notifications.NotificationRequest
import java.util.Calendar
import javax.inject.Inject

class WednesdayNotificationService : AppJobIntentService() {
    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var notificationScheduler: NotificationScheduler
    @Inject
    lateinit var galadrielRepository: GaladrielRepository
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
        // The cast holds because createServiceComponent always wraps the app component in an
        // AppComponentDelegate.
        val serviceComponent: AppComponentDelegate = createServiceComponent() as AppComponentDelegate
        this.notificationsWrapper = serviceComponent.localNotifier()
        val appComponent: app.di7.AppComponent = serviceComponent.delegate as app.di7.AppComponent
        this.notificationScheduler = Preconditions.checkNotNull(appComponent.rankingManager)
        this.galadrielRepository = Preconditions.checkNotNull(appComponent.galadrielRepository)
        this.billingManager = Preconditions.checkNotNull(appComponent.billingManager)
        this.comeBackBonusManager = Preconditions.checkNotNull(appComponent.gameStateManager)
    }

    override fun onHandleWork(intent: Intent) {
        val notificationScheduler = this.notificationScheduler
        val time: Long = notificationScheduler.notificationsDateCalculator.nextTimeOnWeekdays(20, 40, Calendar.WEDNESDAY)
        notificationScheduler.logSchedule(time, "WEDNESDAY_LOCAL")
        notificationScheduler.scheduleAlarm(time, NotificationScheduler.createPendingIntent(notificationScheduler, NotificationRequest.WEDNESDAY_LOCAL))
        // The branches are exclusive: a linked account only ever gets the name reminder, never the
        // comeback one, even when no name is stored.
        if (this.galadrielRepository.isLinked) {
            // With no stored name, nothing is shown this time.
            val fbName = this.galadrielRepository.prefsDataSource.getGaladrielUser().get().name
            if (fbName != null) {
                this.notificationsWrapper.showFbNameReminder(fbName)
            }
        } else if (!this.billingManager.premium && this.comeBackBonusManager.isNewDay()) {
            this.notificationsWrapper.showComebackReminder()
        }
    }

    companion object {
        private const val SERVICE_JOB_ID: Int = 1003
    }
}
