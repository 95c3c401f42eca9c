/*
 * Sets an alarm for each local reminder. The weekly ones take their times from the weekday search,
 * the Wordle ones from the daily helper, and the not-started-game one from a delay stored in
 * preferences. Each alarm is a broadcast to NotificationEventReceiver with the request's event
 * type as both the extra and the request code. Because the intent uses FLAG_CANCEL_CURRENT,
 * running the schedule again cancels the earlier PendingIntent for each request instead of adding
 * a second alarm.
 */
package app.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import androidx.core.app.AlarmManagerCompat
import com.obnenor.numberama.notifications.NotificationEventReceiver
import com.obnenor.numberama.notifications.NotificationRequest
import game.GameStateObserver
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger
import app.store.AppInfoRepository
import app.wordle.WordleStateRepository

@Singleton
class NotificationScheduler @Inject constructor(
    val application: Application,
    val notificationsDateCalculator: Interceptor,
    private val wordleRepository: WordleStateRepository,
    private val gameStateObserver: GameStateObserver,
    private val appInfoRepository: AppInfoRepository
) {
    /**
     * Resolved once from the application and shared by every alarm this scheduler sets.
     */
    val alarmManager: AlarmManager =
        application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun schedule() = scheduleAllNotifications()

    /** Sets every alarm again from now (after a purchase or a setting changed what is due). */
    fun refresh() = scheduleAllNotifications()

    /**
     * Sets Monday, Tuesday or Thursday, Wednesday and Friday at 20:40, Saturday and Sunday at
     * 11:40, the Wordle morning slot, daily 21:30 and, if due, the not-started reminder. Each one
     * is independent, so a failure in one alarm does not stop the rest.
     */
    fun scheduleAllNotifications() {
        val firstTime = notificationsDateCalculator.nextTimeOnWeekdays(20, 40, Calendar.MONDAY)
        logSchedule(firstTime, "MONDAY_LOCAL")
        scheduleAlarm(firstTime, createPendingIntent(this, NotificationRequest.MONDAY_LOCAL))

        val secondTime =
            notificationsDateCalculator.nextTimeOnWeekdays(20, 40, Calendar.TUESDAY, Calendar.THURSDAY)
        logSchedule(secondTime, "HINT_BONUS_LOCAL")
        scheduleAlarm(secondTime, createPendingIntent(this, NotificationRequest.HINT_BONUS_LOCAL))

        val thirdTime =
            notificationsDateCalculator.nextTimeOnWeekdays(20, 40, Calendar.WEDNESDAY)
        logSchedule(thirdTime, "WEDNESDAY_LOCAL")
        scheduleAlarm(thirdTime, createPendingIntent(this, NotificationRequest.WEDNESDAY_LOCAL))

        val fourthTime = notificationsDateCalculator.nextTimeOnWeekdays(20, 40, Calendar.FRIDAY)
        logSchedule(fourthTime, "INVITE_FRIENDS_LOCAL")
        scheduleAlarm(fourthTime, createPendingIntent(this, NotificationRequest.INVITE_FRIENDS_LOCAL))

        val fifthTime = notificationsDateCalculator.nextTimeOnWeekdays(11, 40, Calendar.SATURDAY)
        logSchedule(fifthTime, "USE_BONUSES_LOCAL")
        scheduleAlarm(fifthTime, createPendingIntent(this, NotificationRequest.USE_BONUSES_LOCAL))

        val sixthTime = notificationsDateCalculator.nextTimeOnWeekdays(11, 40, Calendar.SUNDAY)
        logSchedule(sixthTime, "BOMB_BONUS_LOCAL")
        scheduleAlarm(sixthTime, createPendingIntent(this, NotificationRequest.BOMB_BONUS_LOCAL))

        // Wordle morning notification at the configured time
        scheduleWordleMorningNotification()

        // Daily slot with no weekday or consent check: after 21:30 it moves to tomorrow.
        val eighthTime = Interceptor.nextDailyTimeMillis(21, 30)
        logSchedule(eighthTime, "WORDLE_EVENING_LOCAL")
        scheduleAlarm(eighthTime, createPendingIntent(this, NotificationRequest.WORDLE_EVENING_LOCAL))
        
        scheduleGameNotStartedNotification()
    }

    // "Игра не началась" — деферред уведомление, если игра ещё не начиналась
    fun scheduleGameNotStartedNotification() {
        // Set only while no game has started. The stored delay defaults to 0, which makes the
        // alarm due at once.
        if (!gameStateObserver.isGameStarted) {
            val now = System.currentTimeMillis()
            val delaySec = appInfoRepository.preferences.intPreference(0, "return_to_game_notification_seconds").get()
            // The delay is in seconds. Example: 3600 gives now plus 3,600,000 ms.
            val triggerAt = now + TimeUnit.SECONDS.toMillis(delaySec.toLong())
            logSchedule(triggerAt, "NOT_STARTED_GAME")
            scheduleAlarm(triggerAt, createPendingIntent(this, NotificationRequest.NOT_STARTED_GAME))
        }
        
    }

    /** Removes the app's notifications still shown, so a new day's reminder stands alone. */
    fun cancelAll() = androidx.core.app.NotificationManagerCompat.from(application).cancelAll()

    fun logSchedule(timeMillis: Long, id: String) {
        // Formats the time as a readable local date and time for the debug log only; nothing is
        // scheduled here.
        val date = DateUtils.formatDateTime(
            application, timeMillis,
            DateUtils.FORMAT_SHOW_DATE or
                    DateUtils.FORMAT_SHOW_TIME or
                    DateUtils.FORMAT_ABBREV_MONTH
        )
        Logger.d("Schedule $id notification at $date (timestamp:$timeMillis)")
    }

    fun scheduleAlarm(triggerAtMillis: Long, intent: PendingIntent) {
        // Any exception is logged and swallowed, so that reminder stays unset while the caller
        // goes on.
        try {
            val version = Build.VERSION.SDK_INT
            // From Android 12 (S), exact alarms need the exact-alarm permission. There the inexact
            // idle-allowed call is used, so the alarm may fire later than the time given. Earlier
            // versions get an exact wake-up alarm.
            if (version >= Build.VERSION_CODES.S) {
                AlarmManagerCompat.setAndAllowWhileIdle(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    intent
                )

            } else {
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    intent
                )
            }
        } catch (e: Exception) {
            Logger.d(e, "Exception scheduling notification")
        }
    }

    /**
     * Schedule the Wordle morning notification at the start time configured in settings.
     */
    internal fun scheduleWordleMorningNotification() {
        // The configured start time is split into hour and minute, then fed to the same daily
        // rollover as the evening reminder.
        val (hour, minute) = wordleRepository.startTime
        val triggerTime = Interceptor.nextDailyTimeMillis(hour, minute)
        logSchedule(triggerTime, "WORDLE_MORNING_LOCAL")
        scheduleAlarm(triggerTime, createPendingIntent(this, NotificationRequest.WORDLE_MORNING_LOCAL))
    }

    companion object {
        internal fun createPendingIntent(
            scheduler: NotificationScheduler,
            requestCode: NotificationRequest
        ): PendingIntent {
            scheduler.run {
                val intent = Intent(application, NotificationEventReceiver::class.java)
                intent.putExtra(
                    "EXTRA_EVENT_TYPE",
                    requestCode.eventType
                )
                // Using the event type as the request code gives each request its own
                // PendingIntent, so requests never replace each other. FLAG_IMMUTABLE sets the
                // mutability that Android 12 and later require.
                return PendingIntent.getBroadcast(
                    application,
                    requestCode.eventType,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        }
    }
}
