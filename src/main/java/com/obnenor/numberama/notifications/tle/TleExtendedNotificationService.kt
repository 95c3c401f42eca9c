package com.obnenor.numberama.notifications.tle

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.AppJobIntentService
import com.obnenor.numberama.notifications.NotificationRequest
import dagger.internal.Preconditions
import app.di6.ServiceComponent
import di.ServiceComponentImpl
import app.di4.AppComponentImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.notifications.LocalNotifier
import app.notifications.Interceptor
import app.notifications.NotificationScheduler
import timber.log.Timber
import tle.TleManager
import util.getAppComponent

@StabilityInferred(parameters = 0)
class TleExtendedNotificationService : AppJobIntentService() {

    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var tleManager: TleManager

    @Inject
    lateinit var notificationsHelper: TleNotificationHelper

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    private fun createServiceComponent(): ServiceComponent = ServiceComponentImpl(getAppComponent())

    override fun onCreate() {
        super.onCreate()

        val serviceComponent = createServiceComponent() as ServiceComponentImpl

        notificationsWrapper = serviceComponent.createLocalNotificationManager()

        val appComponent = serviceComponent.appComponent as AppComponentImpl

        tleManager = Preconditions.checkNotNull(appComponent.connectivityMonitor)
        notificationsHelper = TleNotificationHelper()

        notificationScheduler = Preconditions.checkNotNull(appComponent.rankingManager)
    }

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {
        // take(1) reads only the current state, so the stream ends after one element.
        tleManager.observeState()
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber.Forest::e,
                onNext = { state ->
                    if (state.isActive) {
                        val currentTask = state.task
                        // With no current task, nothing is shown, but the next run is still
                        // scheduled.
                        currentTask?.let { task ->
                            with(notificationsHelper) {
                                // Days since the task started. For example, start day 3 and
                                // current day 5 give 2. On the start day the result is 0, and
                                // nothing is shown.
                                val days = getCurrentDay(task) - task.startDay
                                // The new-task service uses the opposite Christmas check.
                                if (isChristmasPeriod() && days > 0) {
                                    notificationsWrapper.showTleExtended()
                                }
                            }
                        }

                        // Rescheduling only happens while the state is active. An inactive state,
                        // an error or an empty stream leaves no next 9:30 run.
                        notificationScheduler.apply {
                            val scheduleTime = Interceptor.nextDailyTimeMillis(9, 30)
                            logSchedule(scheduleTime, "TLE_EXTENDED_LOCAL")
                            scheduleAlarm(scheduleTime, NotificationScheduler.createPendingIntent(this, NotificationRequest.TLE_EXTENDED_LOCAL))
                        }
                    }
                },
            )
    }

    companion object {
        /**
         * Kept distinct from the other notification services' job ids, 1001 and 1007.
         */
        private const val SERVICE_JOB_ID = 1009
    }
}
