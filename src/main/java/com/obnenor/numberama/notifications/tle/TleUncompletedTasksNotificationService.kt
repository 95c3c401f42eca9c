/*
 * Runs as a job that reads the first TLE status from the controller, may post an "uncompleted
 * tasks" reminder, and books its own next run. onCreate must fill all four fields from the app
 * component before onHandleWork reads them. The status read runs on the io scheduler and its
 * result is handled on the main thread. There, the day arithmetic from TleNotificationHelper
 * decides on the reminder, and NotificationScheduler sets the next alarm from nextTimeMillis with
 * 18 and 0.
 */
package com.obnenor.numberama.notifications.tle

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.app.AppJobIntentService
import dagger.internal.Preconditions
import app.di6.AppComponentDelegate
import app.di6.ServiceComponent
import logging.Logger2
import app.notifications.LocalNotifier
import app.notifications.NotificationScheduler
import christmas.tle.ChristmasTleController
import christmas.tle.TleInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import util.getAppComponent
import com.obnenor.numberama.notifications.NotificationRequest
import javax.inject.Inject

class TleUncompletedTasksNotificationService : AppJobIntentService() {
    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier
    @Inject
    lateinit var notificationsHelper: TleNotificationHelper
    @Inject
    lateinit var notificationScheduler: NotificationScheduler
    @Inject
    lateinit var tleManager: ChristmasTleController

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
        // dependency fails during creation rather than later in onHandleWork.
        this.tleManager = Preconditions.checkNotNull(appComponent.connectivityMonitor)
        this.notificationsHelper = TleNotificationHelper()
        this.notificationScheduler = Preconditions.checkNotNull(appComponent.rankingManager)
    }

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {
        // take(1) ends the subscription after the first status, so each run acts on a single
        // snapshot and ignores later changes.
        val single = this.tleManager.statusUpdates()
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribeBy(
            onError = { Logger2.logger.error(it, "Failed to read the TLE state") },
            onNext = {
                if (it.isActive) {
                    val source: TleInfo? = it.info
                    if (source != null) {
                        // Remind on every third day the progress lags behind, once some progress exists
                        val currDayVal =
                            notificationsHelper.getCurrentDay(source) - source.completedTasksCount
                        // Example: a start 5.5 days ago gives day 6 (capped at totalTasksCount).
                        // With 3 tasks completed the lag is 3 and the reminder shows; with 4
                        // completed the lag is 2 and nothing shows. With 0 completed it never
                        // shows, and it never shows from 25 to 31 December.
                        if (currDayVal > 0 && currDayVal % 3 == 0 && source.completedTasksCount > 0 && !notificationsHelper.isChristmasPeriod()) {
                            notificationsWrapper.showTleUncompletedTasks()
                        }
                    }

                    // Rescheduling sits inside the isActive branch, so an inactive event or a
                    // failed read sets no new alarm and the chain of runs stops.
                    val notificationScheduler = this@TleUncompletedTasksNotificationService.notificationScheduler
                    val time: Long = notificationScheduler.notificationsDateCalculator.nextTimeMillis(18, 0)
                    notificationScheduler.logSchedule(time, "TLE_UNCOMPLETED_TASKS_LOCAL")
                    notificationScheduler.scheduleAlarm(
                        time,
                        NotificationScheduler.createPendingIntent(notificationScheduler, NotificationRequest.TLE_UNCOMPLETED_TASKS_LOCAL)
                    )
                }
            }

        )
    }


    companion object {
        private val SERVICE_JOB_ID: Int = 1008
    }
}
