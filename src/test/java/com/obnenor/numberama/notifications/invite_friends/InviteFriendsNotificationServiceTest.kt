/*
 * Checks a single run of the invite reminder service's work. Notification permission is granted
 * and every existing alarm is cleared. The work method is then invoked once. Afterwards the
 * notification posted under the invite event type is looked up, and the one alarm carrying that
 * type is read back for its day, hour and minute.
 */
package com.obnenor.numberama.notifications.invite_friends

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.JobIntentService
import com.obnenor.numberama.notifications.NotificationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

// The Friday alarm's service, run as the job scheduler runs it, shows the invite reminder and sets
// the alarm of the next Friday 20:40.
@RunWith(RobolectricTestRunner::class)
class InviteFriendsNotificationServiceTest {
    @Test
    fun `the invite reminder is shown and its next alarm set`() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = app.getSystemService(AlarmManager::class.java)
        // Cancelling existing alarms leaves only the alarm set by this run for the single lookup
        // below.
        shadowOf(alarms).scheduledAlarms.forEach { alarms.cancel(it.operation) }

        val service = Robolectric.buildService(InviteFriendsNotificationService::class.java).create().get()
        // Robolectric runs no queued job: the test makes the job scheduler's call to onHandleWork.
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())

        val type = NotificationRequest.INVITE_FRIENDS_LOCAL.eventType
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(type))
        val next = shadowOf(alarms).scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("EXTRA_EVENT_TYPE", -1) == type }
        val at = Calendar.getInstance().apply { timeInMillis = next.triggerAtTime }
        // The trigger must be Friday at 20:40 and later than now. So a run on a Friday after 20:40
        // has to pick the following week's Friday.
        assertEquals(listOf(Calendar.FRIDAY, 20, 40), listOf(at[Calendar.DAY_OF_WEEK], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        assertTrue(next.triggerAtTime > System.currentTimeMillis())
    }
}
