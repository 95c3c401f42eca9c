/*
 * Sets up a seasonal event from server config, waits for it to become active, then clears old
 * alarms and delivers the boot broadcast, so the alarms read back are only those the boot receiver
 * scheduled. Each alarm's event type is collected from its pending intent. One alarm is then fired
 * to see which job reaches the scheduler, and unknown or missing types are checked to queue
 * nothing. The second test starts from an empty scheduler and checks that two ways of queueing
 * keep separate jobs.
 */
package com.obnenor.numberama.notifications

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import com.obnenor.numberama.app.App
import com.obnenor.numberama.notifications.hint_bonus.HintBonusNotificationService
import com.obnenor.numberama.notifications.wordle.WordleMorningNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// After a reboot the manifest's boot receiver sets every reminder again (the Christmas task ones while
// the server runs the event); a fired alarm reaches
// NotificationEventReceiver, which queues the service of its request (and nothing for an unknown one);
// a service queued by the app keeps its own job beside those.
@RunWith(RobolectricTestRunner::class)
class BootAndAlarmReceiverTest {
    /**
     * Both tests read the same app's alarm manager and job scheduler through these fields.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val alarmManager = app.getSystemService(AlarmManager::class.java)
    private val jobs = app.getSystemService(JobScheduler::class.java)

    @Test
    fun `a reboot sets the reminders again and a fired alarm queues its service`() {
        // The server runs a Christmas event: its task reminders are set with the others.
        val graph = (app as App).appComponent
        // The event window is written in this zone-less pattern: start is 3_600_000 ms (one hour)
        // ago and end is 5 * 86_400_000L ms (five days) ahead.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val now = System.currentTimeMillis()
        val holder = graph.talvotix.getStateHolder()
        holder.values = holder.values.orEmpty() + ("tle_config" to mapOf("id" to "xmas", "type" to "christmas",
            "start" to format.format(Date(now - 3_600_000)), "end" to format.format(Date(now + 5 * 86_400_000L)),
            "enabled" to true, "tasks" to listOf(mapOf("number" to 1, "bonuses" to mapOf("hints" to 1)))))
        holder.stateChanges.onNext(Unit)
        // The loop polls for up to 20 s (20_000_000_000 ns), draining the main looper between
        // short sleeps. It stops as soon as the event manager reports the event active and goes on
        // either way after that.
        val end = System.nanoTime() + 20_000_000_000
        while (!graph.tleManager.isActive() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // These alarms were set during start-up and are cancelled, so that the read below sees
        // only what the boot receiver sets.
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation) }
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        val receivers = app.packageManager.queryBroadcastReceivers(boot, 0)
        // The manifest must register exactly one receiver for the boot action, and it must be this
        // class.
        assertEquals(listOf(BootCompleteReceiver::class.java.name), receivers.map { it.activityInfo.name })
        // The receiver is called directly with the boot intent, and the idle that follows runs any
        // work it posted to the main looper.
        BootCompleteReceiver().onReceive(app, boot)
        shadowOf(Looper.getMainLooper()).idle()
        val alarms = shadowOf(alarmManager).scheduledAlarms
        // Every alarm's pending intent carries its reminder's event type. The set must be exactly
        // 1 through 13, and a -1 would mean an alarm without the extra.
        val types = alarms.map { shadowOf(it.operation).savedIntent.getIntExtra("EXTRA_EVENT_TYPE", -1) }.toSet()
        assertEquals((1..13).toSet(), types)

        // The alarm of type 10 is fired as the system would fire it. The job queued under id 1010
        // must then run the morning wordle service.
        alarms.first { shadowOf(it.operation).savedIntent.getIntExtra("EXTRA_EVENT_TYPE", -1) == 10 }.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WordleMorningNotificationService::class.java.name, jobs.getPendingJob(1010)?.service?.className)

        // With the scheduler emptied, both an unknown type 99 and an intent with no type at all
        // must leave it empty.
        jobs.cancelAll()
        NotificationEventReceiver().onReceive(app, Intent().putExtra("EXTRA_EVENT_TYPE", 99))
        NotificationEventReceiver().onReceive(app, Intent())
        assertTrue(jobs.allPendingJobs.isEmpty())
    }

    @Test
    fun `the not-started-game service queues beside the hint bonus one`() {
        // The receiver queues the hint bonus job for its event type, and start enqueues the other
        // service directly. Both must stay pending, so neither job replaces the other.
        NotificationEventReceiver().onReceive(app, Intent().putExtra("EXTRA_EVENT_TYPE", NotificationRequest.HINT_BONUS_LOCAL.eventType))
        GameNotStartedNotificationService.start(app)
        assertEquals(setOf(HintBonusNotificationService::class.java.name, GameNotStartedNotificationService::class.java.name),
            jobs.allPendingJobs.map { it.service.className }.toSet())
    }
}
