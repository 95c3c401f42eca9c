package com.obnenor.numberama.notifications

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notifications.AppStartupCoordinator
import com.obnenor.numberama.app.App
import javax.inject.Inject

class BootCompleteReceiver : BroadcastReceiver() {

    @Inject
    lateinit var startupCoordinator: AppStartupCoordinator

    /**
     * The coordinator is built over the application component on each broadcast, not left to
     * field injection alone.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext
        if (app is App) {
            startupCoordinator = AppStartupCoordinator.create(app.appComponent)
        }
        // Re-registers every notification alarm, since alarms set through the alarm manager are
        // cleared by a reboot.
        startupCoordinator.schedule()
    }

}
