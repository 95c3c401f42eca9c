/*
 * Runs the hint bonus service's work method directly under changing player state, then reads back
 * what it posted and which alarm it left. One helper does a full run and reports whether a
 * notification appeared: it clears notifications and alarms, invokes the work once, and checks the
 * single rescheduled alarm's weekday and time. The test turns the server switch on first. It then
 * changes the last bonus time and the subscription state between runs, and each run reads whatever
 * state is current.
 */
package com.obnenor.numberama.notifications.hint_bonus

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.app.JobIntentService
import com.obnenor.billing.data.BillingState
import com.obnenor.billing.data.BillingState.Status
import com.obnenor.numberama.app.App
import com.obnenor.numberama.notifications.NotificationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

// The hint bonus reminder comes only to a player without premium on a new bonus day (the remote
// daily bonus switch on); its next Tuesday/Thursday 20:40 alarm is set whatever the run shows.
@RunWith(RobolectricTestRunner::class)
class HintBonusNotificationServiceTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val graph = app.appComponent
    private val alarms = app.getSystemService(AlarmManager::class.java)
    private val notifications = app.getSystemService(NotificationManager::class.java)
    private val type = NotificationRequest.HINT_BONUS_LOCAL.eventType

    /** One alarm run, as the job scheduler makes it; true when the reminder was shown. */
    private fun run(): Boolean {
        // Clearing first keeps each run's result separate, since a notification or alarm left from
        // an earlier run would otherwise be counted.
        notifications.cancelAll()
        shadowOf(alarms).scheduledAlarms.forEach { alarms.cancel(it.operation) }
        val service = Robolectric.buildService(HintBonusNotificationService::class.java).create().get()
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())
        // Exactly one alarm of this type must exist after the run, set for Tuesday or Thursday at
        // 20:40 in the default time zone, whether or not anything was posted.
        val next = shadowOf(alarms).scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("EXTRA_EVENT_TYPE", -1) == type }
        val at = Calendar.getInstance().apply { timeInMillis = next.triggerAtTime }
        assertTrue(at[Calendar.DAY_OF_WEEK] in listOf(Calendar.TUESDAY, Calendar.THURSDAY))
        assertEquals(listOf(20, 40), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        return shadowOf(notifications).getNotification(type) != null
    }

    @Test
    fun `the reminder waits for a new bonus day and skips premium players`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // This replaces the remote values with only the switch and signals the change. The idle
        // lets subscribers apply it before the first run.
        graph.talvotix.getStateHolder().run { values = mapOf("daily_bonus_enabled" to true); changes.onNext(Unit) }
        shadowOf(Looper.getMainLooper()).idle()

        // A bonus time of now means no new bonus day, so nothing is posted. A bonus time of zero,
        // the epoch, counts as long past.
        graph.gameStateManager.lastBonusTime.set(System.currentTimeMillis())
        assertFalse(run())
        graph.gameStateManager.lastBonusTime.set(0L)
        assertTrue(run())

        // An active trial counts as premium, so even with the bonus day still open the run must
        // post nothing.
        graph.billingManager.settings.subscriptionManager().applyPurchaseState(BillingState(Status.ActiveTrial, null, null), notify = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(run())
    }
}
