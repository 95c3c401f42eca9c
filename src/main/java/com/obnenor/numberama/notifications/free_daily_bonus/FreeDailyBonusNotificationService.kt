/*
 * Shows the free daily bonus notification each time the job handles work. onCreate fills both
 * injected fields from the app component, so they are set before onHandleWork runs. The scheduler
 * comes from the component's rankingManager property.
 */
package com.obnenor.numberama.notifications.free_daily_bonus

import android.content.Intent
import androidx.core.app.AppJobIntentService
import app.di6.AppComponentDelegate
import app.di6.ServiceComponent
import app.di7.AppComponent
import app.notifications.LocalNotifier
import app.notifications.NotificationScheduler
import util.getAppComponent
import dagger.internal.Preconditions
import javax.inject.Inject

class FreeDailyBonusNotificationService : AppJobIntentService() {
    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    private fun createServiceComponent(): ServiceComponent =
        getAppComponent().let(::AppComponentDelegate)

    override fun onCreate() {
        super.onCreate()

        (createServiceComponent() as AppComponentDelegate).run {
            notificationsWrapper = localNotifier()
            val scheduler = (delegate as AppComponent).rankingManager
            // Fails creation with an exception if the component yields null, instead of leaving
            // the lateinit field unset.
            Preconditions.checkNotNull(scheduler)
            notificationScheduler = scheduler
        }
    }

    override fun onHandleWork(intent: Intent) {
        notificationsWrapper.showDailyFreeBonus()
    }

    companion object {
        private const val SERVICE_JOB_ID = 1012
    }
}
