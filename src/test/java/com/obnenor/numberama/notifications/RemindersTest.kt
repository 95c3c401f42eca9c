package com.obnenor.numberama.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import androidx.core.app.JobIntentService
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.notifications.NotificationRequest.*
import com.obnenor.numberama.notifications.tle.TleNotificationHelper
import com.obnenor.numberama.wordle.WordleGameFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Each reminder's alarm, fired as the phone fires it, queues its job; the job, run as the job
// scheduler runs it, posts the reminder (its texts, its link) and sets its next alarm (the free gift's
// and the game-not-started one are set again by the next start). The server turns the daily bonus and
// the code puzzle's reminders on and runs a Christmas event, on its fourth day with one task done.
// A tap on the evening code puzzle reminder opens the code puzzle.
// (The signed-in player's Monday rank reminder needs a Facebook login and the server's ranking: left out.)
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private class Kind(val request: NotificationRequest, val title: Int, val text: Int, val link: String?,
                       val posted: Boolean = true, val rearmed: Boolean = true, val postedAs: NotificationRequest = request)

    /** JobIntentService keeps each service's enqueuer (with its test's job scheduler) in a static map. */
    @Before @After
    fun forgetEnqueuers() = (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer")
        .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test
    fun `each reminder's alarm posts it and sets the next one, and a tap opens its screen`() {
        val activity = StartedApp.start()
        val app = activity.application as App
        val graph = app.appComponent
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val now = System.currentTimeMillis()
        val holder = graph.talvotix.getStateHolder()
        holder.values = holder.values.orEmpty() + mapOf("daily_bonus_enabled" to true, "wordle_locals_enabled" to true,
            "tle_config" to mapOf("id" to "xmas", "type" to "christmas", "enabled" to true,
                "start" to format.format(Date(now - 84 * 3_600_000L)), "end" to format.format(Date(now + 5 * 86_400_000L)),
                "tasks" to (1..4).map { mapOf("number" to it, "bonuses" to mapOf("hints" to 1)) }))
        holder.changes.onNext(Unit)
        // The event's first task is done (kept pending until claimed, as AchievementManager stores it).
        graph.tleManager.tleInfoRepository.pendingTasks.set(setOf("1"))
        GameScreen.until { graph.tleManager.status.run { isActive && info?.completedTasksCount == 1 } }

        // The phone restarts while the event runs: the boot receiver sets every reminder, the event's too.
        BootCompleteReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val alarms = app.getSystemService(AlarmManager::class.java)
        fun alarm(request: NotificationRequest) = shadowOf(alarms).scheduledAlarms
            .singleOrNull { shadowOf(it.operation).savedIntent.getIntExtra("EXTRA_EVENT_TYPE", -1) == request.eventType }
        GameScreen.until { NotificationRequest.values().all { alarm(it) != null } }

        val christmas = TleNotificationHelper().isChristmasPeriod()
        val kinds = listOf(
            // A player not signed in has no rank: the Monday run offers the hint bonus instead.
            Kind(MONDAY_LOCAL, R.string.notification_hint_bonus_title, R.string.notification_hint_bonus_text, "open_shop", postedAs = HINT_BONUS_LOCAL),
            Kind(WEDNESDAY_LOCAL, R.string.notification_comeback_title, R.string.notification_comeback_text, null),
            Kind(USE_BONUSES_LOCAL, R.string.notification_use_bonuses_title, R.string.notification_use_bonuses_text, null),
            Kind(BOMB_BONUS_LOCAL, R.string.notification_bomb_bonus_title, R.string.notification_bomb_bonus_text, null),
            // Three days behind: the extended reminder is December 25-31's, the other two the rest of the event's.
            Kind(TLE_NEW_TASK_LOCAL, R.string.notification_tle_new_task_title, R.string.notification_tle_new_task_text, null, posted = !christmas),
            Kind(TLE_UNCOMPLETED_TASKS_LOCAL, R.string.notification_tle_uncompleted_title, R.string.notification_tle_uncompleted_text, null, posted = !christmas),
            Kind(TLE_EXTENDED_LOCAL, R.string.notification_tle_extended_title, R.string.notification_tle_extended_text, null, posted = christmas),
            Kind(WORDLE_MORNING_LOCAL, R.string.notification_wordle_morning_title, R.string.notification_wordle_morning_text, "open_wordle"),
            Kind(WORDLE_EVENING_LOCAL, R.string.notification_wordle_evening_title, R.string.notification_wordle_evening_text, "open_wordle"),
            Kind(DAILY_FREE_BONUS, R.string.notification_daily_free_bonus_title, R.string.notification_daily_free_bonus_text, "open_shop", rearmed = false),
            Kind(NOT_STARTED_GAME, R.string.notification_not_started_game_title, R.string.notification_not_started_game_text, null, rearmed = false),
        )
        val manager = app.getSystemService(NotificationManager::class.java)
        val jobs = app.getSystemService(JobScheduler::class.java)
        val taps = mutableMapOf<NotificationRequest, PendingIntent>()
        for (kind in kinds) {
            val name = kind.request.name
            manager.cancelAll()
            jobs.cancelAll()
            val fired = alarm(kind.request)!!.operation!!
            alarms.cancel(fired)
            fired.send()
            shadowOf(Looper.getMainLooper()).idle()
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(jobs.allPendingJobs.single().service.className) as Class<Service>).create().get()
            // Robolectric runs no queued job: the test makes the job scheduler's call to onHandleWork.
            JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }.invoke(service, Intent())
            val posted = { shadowOf(manager).getNotification(kind.postedAs.eventType) }
            GameScreen.until({ name }) { (!kind.rearmed || alarm(kind.request) != null) && (!kind.posted || posted() != null) }
            assertEquals(name, kind.rearmed, (alarm(kind.request)?.triggerAtTime ?: 0L) > now)
            assertEquals(name, if (kind.posted) 1 else 0, shadowOf(manager).allNotifications.size)
            val notification = posted() ?: continue
            assertEquals(name, listOf(app.getString(kind.title), app.getString(kind.text)),
                listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map { notification.extras.getCharSequence(it).toString() })
            assertEquals(name, kind.link, shadowOf(notification.contentIntent).savedIntent.data?.authority)
            taps[kind.request] = notification.contentIntent
        }

        // The player taps the evening reminder: Android starts MainActivity with its intent, and the
        // running single-task activity receives it.
        taps.getValue(WORDLE_EVENING_LOCAL).send()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        StartedApp.controller.newIntent(started)
        assertTrue(activity.top.toString(), activity.top is WordleGameFragment)
    }
}
