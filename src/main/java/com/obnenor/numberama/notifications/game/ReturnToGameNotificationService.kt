/*
 * Shows a reminder about a game that has not been started, at most once per 24 hours. onCreate
 * builds GameNotificationsPrefs from the component's preferences. onHandleWork then reads the last
 * shown time from a stored long, compares it with the clock, and only when enough time has passed
 * shows the notification and records the new time.
 */
package com.obnenor.numberama.notifications.game

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.app.AppJobIntentService
import app.di6.AppComponentDelegate
import app.di6.ServiceComponent
import app.di7.AppComponent
import app.notifications.LocalNotifier
import util.getAppComponent
import dagger.internal.Preconditions
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ReturnToGameNotificationService : AppJobIntentService() {
    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier

    @Inject
    protected lateinit var gameNotificationsPrefs: GameNotificationsPrefs

    private fun createServiceComponent(): ServiceComponent =
        getAppComponent().let(::AppComponentDelegate)

    override fun onCreate() {
        super.onCreate()

        (createServiceComponent() as AppComponentDelegate).run {
            notificationsWrapper = localNotifier()
            val preferences = (delegate as AppComponent).preferences
            Preconditions.checkNotNull(preferences)
            gameNotificationsPrefs = GameNotificationsPrefs(preferences)
        }
    }

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {
        // The stored value defaults to 0, so on the first run the gap is the whole epoch time and
        // the reminder is shown.
        val shownTime = gameNotificationsPrefs.run {
            this@run.preferences.longPreference(0L, "return_to_game_local_shown_time").get()
        }.toLong()

        // Example: if the last showing was at 10:00 and this run is at 09:59 the next day, the gap
        // is 86,340,000 ms, below 86,400,000, so nothing is shown.
        val now = System.currentTimeMillis()

        // The reminder is shown at most once every 24 hours
        if (now - shownTime >= TimeUnit.HOURS.toMillis(24)) {
            notificationsWrapper.showNotStartedGame()

            // Recording the time after showing makes the next 24-hour window start from this
            // showing. It uses a fresh clock read, slightly later than now.
            gameNotificationsPrefs.run {
                this@run.preferences.longPreference(0L, "return_to_game_local_shown_time")
                    .set(System.currentTimeMillis())
            }
        }
    }

    companion object {
        private const val SERVICE_JOB_ID = 1013
    }
}
