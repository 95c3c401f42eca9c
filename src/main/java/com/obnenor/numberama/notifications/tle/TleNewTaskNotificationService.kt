/*
 * A job service that reads one status from the Christmas TLE controller on each run. While the
 * event is active, it may show the new-task notification and then books its next run. It matches
 * the extended service, except that it shows only outside the Christmas period. onCreate must fill
 * the lateinit fields before onHandleWork runs. The reschedule happens for every active state,
 * even when no current task is present.
 */
package com.obnenor.numberama.notifications.tle

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.AppJobIntentService
import com.obnenor.numberama.notifications.NotificationRequest
import dagger.internal.Preconditions
import app.di6.ServiceComponent
import app.di6.AppComponentDelegate
import app.di7.AppComponent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import app.notifications.LocalNotifier
import app.notifications.Interceptor
import app.notifications.NotificationScheduler
import timber.log.Timber
import christmas.tle.ChristmasTleController
import util.getAppComponent

@StabilityInferred(parameters = 0)
class TleNewTaskNotificationService : AppJobIntentService() {

    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var tleManager: ChristmasTleController

    @Inject
    lateinit var notificationsHelper: TleNotificationHelper

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    private fun createServiceComponent(): ServiceComponent = AppComponentDelegate(getAppComponent())

    override fun onCreate() {
        super.onCreate()

        val serviceComponent = createServiceComponent() as AppComponentDelegate

        notificationsWrapper = serviceComponent.localNotifier()

        val appComponent = serviceComponent.delegate as AppComponent

        // connectivityMonitor supplies the controller and rankingManager the scheduler; the helper
        // is created directly, not taken from the component.
        tleManager = Preconditions.checkNotNull(appComponent.connectivityMonitor)
        notificationsHelper = TleNotificationHelper()

        notificationScheduler = Preconditions.checkNotNull(appComponent.rankingManager)
    }

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {
        // Only the first status is used. The source is subscribed on io, results arrive on the
        // main thread, and an error is logged by Timber instead of being passed on.
        tleManager.statusUpdates()
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber.Forest::e,
                onNext = { state ->
                    if (state.isActive) {
                        val currentTask = state.info
                        currentTask?.let { task ->
                            with(notificationsHelper) {
                                // Days ahead of the completed tasks: 4 tasks done on day 7 give 3
                                // and allow the notification. A result of 0 or less shows nothing.
                                val days = getCurrentDay(task) - task.completedTasksCount
                                // Outside the Christmas period, a days value of 2 shows the
                                // notification; during the period it never shows, whatever days
                                // is.
                                if (isChristmasPeriod().not() && days > 0) {
                                    notificationsWrapper.showTleNewTask()
                                }
                            }
                        }

                        notificationScheduler.apply {
                            // Books the next run from Interceptor.nextDailyTimeMillis(9, 30),
                            // tagged TLE_NEW_TASK_LOCAL in the log; an inactive state never
                            // reaches this, so it books nothing.
                            val scheduleTime = Interceptor.nextDailyTimeMillis(9, 30)
                            logSchedule(scheduleTime, "TLE_NEW_TASK_LOCAL")
                            scheduleAlarm(scheduleTime, NotificationScheduler.createPendingIntent(this, NotificationRequest.TLE_NEW_TASK_LOCAL))
                        }
                    }
                },
            )
    }

    companion object {
        private const val SERVICE_JOB_ID = 1007
    }
}
