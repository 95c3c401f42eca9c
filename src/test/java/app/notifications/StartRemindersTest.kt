package app.notifications

import android.app.AlarmManager
import com.obnenor.numberama.activity.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The start sets every reminder that is due for a new player without a running Christmas event: the
// six weekly ones, both Wordle ones, the free daily gift and the game not yet started (the Christmas
// task reminders follow a running event: BootAndAlarmReceiverTest).
@RunWith(RobolectricTestRunner::class)
class StartRemindersTest {
    @Test
    fun `the start sets every reminder due`() {
        StartedApp.start()
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)).scheduledAlarms
        val types = alarms.map { shadowOf(it.operation).savedIntent.getIntExtra("EXTRA_EVENT_TYPE", -1) }
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 10, 11, 12, 13), types.sorted())
    }
}
