/*
 * Runs as a queued background job that keeps the game-started notification going. start enqueues
 * it with a fixed job id and an Intent naming this class. onCreate builds a NotificationsComponent
 * on top of the App's appComponent and copies three of its providers into the fields that
 * onHandleWork needs. That handler schedules the notification again and shows it only once the
 * game has started.
 */
package com.obnenor.numberama.notifications

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.obnenor.numberama.app.App
import com.obnenor.numberama.notifications.di.DaggerNotificationsComponent
import javax.inject.Inject

class GameStartedNotificationService : JobIntentService() {

    companion object {

        fun start(context: Context) {
            // Job id 1014 must stay distinct from GameNotStartedNotificationService's 1015 and the
            // alarm services' 1001-1013 (NotificationEventReceiver), and fixed for this class.
            JobIntentService.enqueueWork(context,
                GameStartedNotificationService::class.java,
                1014,
                Intent(context, GameStartedNotificationService::class.java)
            )
        }
    }

    @Inject
    lateinit var notificationWrapper: NotificationsWrapper

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    @Inject
    lateinit var hasStartedGameInteractor: HasGameStartedInteracrtor

    override fun onHandleWork(intent: Intent) {
        notificationScheduler.scheduleGameStartedNotification()
        if (hasStartedGameInteractor.hasGameStarted()) {
            notificationWrapper.showGameStartedNotification()
        }
    }


    override fun onCreate() {
        super.onCreate()
        // The application context must be an App instance for this cast to succeed.
        DaggerNotificationsComponent.builder().appComponent((applicationContext as App).appComponent).build().run {
            notificationWrapper = notificationsWrapper()
            notificationScheduler = notificationScheduler()
            hasStartedGameInteractor = hasGameStartedInteractor()
        }
    }
}
