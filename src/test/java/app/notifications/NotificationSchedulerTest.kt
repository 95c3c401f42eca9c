/*
 * Checks the alarms that scheduleAllNotifications leaves in the AlarmManager shadow, matching each
 * one to its request through the EXTRA_EVENT_TYPE extra and comparing its trigger time with a
 * table of allowed weekdays, hour and minute.
 */
package app.notifications

import android.app.AlarmManager
import com.obnenor.numberama.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

// Every reminder gets a wake-up alarm at its next weekday slot: Monday, Tuesday/Thursday, Wednesday,
// Friday at 20:40, Saturday and Sunday at 11:40, the Wordle evening at 21:30 within a day.
@RunWith(RobolectricTestRunner::class)
class NotificationSchedulerTest {
    @Test
    fun `each reminder is set for its weekday and hour within the coming week`() {
        val app = RuntimeEnvironment.getApplication() as App
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Alarms set before this call are cancelled, so only those from scheduleAllNotifications
        // are checked.
        alarms.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        app.appComponent.notificationScheduler.scheduleAllNotifications()

        // A missing extra shows up as -1; associateBy keeps the last alarm of each type.
        val byType = alarms.scheduledAlarms.associateBy { shadowOf(it.operation).savedIntent.getIntExtra("EXTRA_EVENT_TYPE", -1) }
        // Type 11 lists days 1 to 7, every Calendar weekday, so only its time and range are
        // checked.
        val expected = mapOf(
            1 to Triple(listOf(Calendar.MONDAY), 20, 40), 2 to Triple(listOf(Calendar.TUESDAY, Calendar.THURSDAY), 20, 40),
            3 to Triple(listOf(Calendar.WEDNESDAY), 20, 40), 4 to Triple(listOf(Calendar.FRIDAY), 20, 40),
            5 to Triple(listOf(Calendar.SATURDAY), 11, 40), 6 to Triple(listOf(Calendar.SUNDAY), 11, 40),
            11 to Triple((1..7).toList(), 21, 30),
        )
        // now is taken after scheduling, so every trigger should lie ahead of it.
        val now = System.currentTimeMillis()
        for ((type, slot) in expected) {
            val alarm = byType[type] ?: throw AssertionError("no alarm for request $type")
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            assertTrue("request $type on ${at.time}", at[Calendar.DAY_OF_WEEK] in slot.first)
            assertEquals(slot.second to slot.third, at[Calendar.HOUR_OF_DAY] to at[Calendar.MINUTE])
            // Horizon in days: the Wordle evening falls within 1 day, the weekly reminders within
            // 8, for example now plus 8 × 86_400_000 = 691_200_000 ms at most.
            val horizon = if (type == 11) 1 else 8
            // The lower bound allows a trigger up to one minute before now.
            assertTrue("request $type on ${at.time}", alarm.triggerAtTime > now - 60_000 && alarm.triggerAtTime <= now + horizon * 86_400_000L)
        }
        // Type 10 is only checked to exist, with no slot.
        assertTrue("the Wordle morning reminder", byType.containsKey(10))
        // The reminder's PendingIntent is a broadcast.
        assertTrue(shadowOf(byType.getValue(1).operation).isBroadcast)
    }
}
