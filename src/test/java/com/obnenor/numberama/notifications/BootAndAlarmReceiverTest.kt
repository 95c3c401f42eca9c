package com.obnenor.numberama.notifications

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import com.obnenor.numberama.notifications.wordle.WordleMorningNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// After a reboot the manifest's boot receiver sets the reminders again; a fired alarm reaches
// NotificationEventReceiver, which queues the service of its request (and nothing for an unknown one).
@RunWith(RobolectricTestRunner::class)
class BootAndAlarmReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarmManager = app.getSystemService(AlarmManager::class.java)
    private val jobs = app.getSystemService(JobScheduler::class.java)

    @Test
    fun `a reboot sets the reminders again and a fired alarm queues its service`() {
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation) }
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        val receivers = app.packageManager.queryBroadcastReceivers(boot, 0)
        assertEquals(listOf(BootCompleteReceiver::class.java.name), receivers.map { it.activityInfo.name })
        BootCompleteReceiver().onReceive(app, boot)
        val alarms = shadowOf(alarmManager).scheduledAlarms
        val types = alarms.map { shadowOf(it.operation).savedIntent.getIntExtra("EXTRA_EVENT_TYPE", -1) }.toSet()
        assertTrue(types.toString(), types.containsAll(listOf(1, 2, 3, 4, 5, 6, 10, 11)))

        alarms.first { shadowOf(it.operation).savedIntent.getIntExtra("EXTRA_EVENT_TYPE", -1) == 10 }.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WordleMorningNotificationService::class.java.name, jobs.getPendingJob(1010)?.service?.className)

        jobs.cancelAll()
        NotificationEventReceiver().onReceive(app, Intent().putExtra("EXTRA_EVENT_TYPE", 99))
        NotificationEventReceiver().onReceive(app, Intent())
        assertTrue(jobs.allPendingJobs.isEmpty())
    }
}
