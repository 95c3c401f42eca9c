/*
 * Each run books the next alarm for itself with INVITE_FRIENDS_LOCAL and then shows the invite
 * friends notification. The alarm time is worked out from 20, 40 and the single day value 6.
 * onCreate takes the notifier and scheduler from the app component before any work is handled.
 */
package com.obnenor.numberama.notifications.invite_friends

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

class InviteFriendsNotificationService : AppJobIntentService() {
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
            Preconditions.checkNotNull(scheduler)
            notificationScheduler = scheduler
        }
    }

    override fun onHandleWork(intent: Intent) {
        // Rescheduling comes first, so the chain of alarms continues for the next run regardless
        // of what showing does.
        notificationScheduler.run {
            val time = notificationsDateCalculator.nextTimeOnWeekdays(20, 40, *intArrayOf(6))
            logSchedule(time, "INVITE_FRIENDS_LOCAL")
            scheduleAlarm(time, NotificationScheduler.createPendingIntent(this, NotificationRequest.INVITE_FRIENDS_LOCAL))
        }

        // Unlike the hint bonus job, there is no premium or new-day check here, so every run shows
        // it.
        notificationsWrapper.showInviteFriends()
    }

    companion object {
        private const val SERVICE_JOB_ID = 1004
    }
}
