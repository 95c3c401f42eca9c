/*
 * Reschedules the evening Wordle alarm on every run, then decides whether to show the evening
 * local notification. Dependencies are not injected by a framework: onCreate pulls them by hand
 * from an AppComponentDelegate and its wrapped AppComponent, so onHandleWork relies on onCreate
 * having run first. The reminder is skipped whenever isSubscriptionActive is true. Otherwise it is
 * shown only when the Wordle locals preference is on and needsNewGame returns true.
 */
package com.obnenor.numberama.notifications.wordle

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.app.AppJobIntentService
import app.billing2.BillingManager
import com.obnenor.numberama.notifications.NotificationRequest
import dagger.internal.Preconditions
import app.di7.AppComponent
import app.notifications.LocalNotifier
import app.notifications.Interceptor
import app.notifications.NotificationScheduler
import app.di6.AppComponentDelegate
import app.di6.ServiceComponent
import util.getAppComponent
import app.wordle.WordleStateRepository
import javax.inject.Inject

class WordleEveningNotificationService : AppJobIntentService() {

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    @Inject
    lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var wordleRepository: WordleStateRepository

    @Inject
    lateinit var subsManager: BillingManager

    override fun onCreate() {
        super.onCreate()
        // The cast cannot fail, because createServiceComponent always builds an
        // AppComponentDelegate.
        val serviceComponent = createServiceComponent() as AppComponentDelegate
        notificationsWrapper = serviceComponent.localNotifier()
        // The "as" cast throws ClassCastException if the delegate is not an AppComponent.
        val appComponent = serviceComponent.delegate as AppComponent
        // The component's rankingManager serves as the scheduler here, and
        // checkNotNullFromComponent fails fast if it is null.
        notificationScheduler = Preconditions.checkNotNullFromComponent(appComponent.rankingManager)
        wordleRepository = serviceComponent.wordleStateRepository()
        subsManager = Preconditions.checkNotNullFromComponent(appComponent.billingManager)
    }

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {
        // Schedule the evening reminder at 21:30
        val time = Interceptor.nextDailyTimeMillis(
            targetHour = 21,
            targetMinute = 30
        )
        // Logging and rescheduling come before any early return, so they run on every invocation,
        // including for active subscribers and when no notification is shown.
        notificationScheduler.logSchedule(time, NotificationRequest.WORDLE_EVENING_LOCAL.name)
        notificationScheduler.scheduleAlarm(time, NotificationScheduler.createPendingIntent(notificationScheduler, NotificationRequest.WORDLE_EVENING_LOCAL))

        if(subsManager.isSubscriptionActive) return

        // The preference defaults to false when unset, so nothing is shown until the user enables
        // Wordle locals.
        if(wordleRepository.dataSource.prefs.booleanPreference("wordle_locals_enabled", false).get() && wordleRepository.needsNewGame()) {
            notificationsWrapper.showWordleEvening()
        }
    }

    private fun createServiceComponent(): ServiceComponent =
        AppComponentDelegate(getAppComponent())

    companion object {
        private const val SERVICE_JOB_ID = 1011
    }
}
