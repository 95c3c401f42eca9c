package com.obnenor.numberama.notifications

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notifications.NotificationScheduler
import com.obnenor.numberama.app.App
import dagger.internal.Preconditions
import javax.inject.Inject

class BootCompleteReceiver : BroadcastReceiver() {

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    /**
     * The scheduler is taken from the application component on each broadcast, not left to field
     * injection alone.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext
        if (app is App) {
            val scheduler = app.appComponent.notificationScheduler
            Preconditions.checkNotNull(scheduler)
            notificationScheduler = scheduler
        }
        // Re-registers every notification alarm, since alarms set through the alarm manager are
        // cleared by a reboot.
        notificationScheduler.scheduleAllNotifications()
    }

}
