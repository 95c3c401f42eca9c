/*
 * Checks that ForegroundManager runs its whenForeground action once an activity is set up, and
 * then its whenBackground action after that activity is paused and stopped, in that order.
 */
package app.lifecycle

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ForegroundSubscriptionsTest {
    @Test
    fun `foreground actions run when the app comes to the foreground, background actions when it leaves`() {
        val manager = ForegroundManager(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<String>()
        manager.whenForeground { seen += "foreground" }
        manager.whenBackground { seen += "background" }
        // setup() creates, starts and resumes the activity, which brings the app to the
        // foreground.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(listOf("foreground"), seen)
        // Pausing and stopping the only activity takes the app to the background.
        activity.pause().stop()
        assertEquals(listOf("foreground", "background"), seen)
    }
}
