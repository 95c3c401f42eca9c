/*
 * Runs as a queued background job that keeps the game-not-started reminder going. Callers enqueue
 * it through start, which always uses the same Intent and job id. Before any work, onCreate fills
 * the three collaborator fields from the app component. onHandleWork then schedules the reminder
 * again and posts the notification only while the game has not been started.
 */
package com.obnenor.numberama.notifications

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.di6.AppComponentDelegate
import app.notifications.LocalNotifier
import app.notifications.NotificationScheduler
import game.GameStateObserver
import util.getAppComponent
import javax.inject.Inject

class GameNotStartedNotificationService : JobIntentService() {
    companion object {

        fun start(context: Context) {
            // Job id 1015 must stay distinct from GameStartedNotificationService's 1014 and the
            // alarm services' 1001-1013 (NotificationEventReceiver), and fixed for this class.
            JobIntentService.enqueueWork(context,
                GameNotStartedNotificationService::class.java,
                1015,
                Intent(context, GameNotStartedNotificationService::class.java)
            )
        }
    }

    @Inject
    lateinit var notificationWrapper: LocalNotifier

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    @Inject
    lateinit var hasStartedGameInteractor: GameStateObserver

    override fun onHandleWork(intent: Intent) {
        // Scheduling comes first and runs whatever the check below finds, so the next run is
        // queued even when nothing is shown now.
        notificationScheduler.scheduleGameNotStartedNotification()
        if (!hasStartedGameInteractor.isGameStarted) {
            notificationWrapper.showNotStartedGame()
        }
    }


    override fun onCreate() {
        super.onCreate()
        val appComponent = getAppComponent()
        notificationWrapper = AppComponentDelegate(appComponent).localNotifier()
        notificationScheduler = appComponent.notificationScheduler
        hasStartedGameInteractor = appComponent.gameStateObserver
    }
}
