/*
 * Posts the Wordle morning reminder on the Robolectric application and reads the posted
 * notification back from the NotificationManager shadow.
 */
package app.notifications

import android.app.NotificationManager
import app.consent2.GdprConsent
import com.obnenor.numberama.notifications.NotificationRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A reminder is posted under its request's id, and tapping it opens MainActivity on its screen
// (the deep link MainActivity reads).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalNotifierTest {
    @Test
    fun wordleReminderOpensTheWordleScreen() {
        val app = RuntimeEnvironment.getApplication()
        // GdprConsent is built on the same application the notifier posts from.
        LocalNotifier(app, GdprConsent(app)).showWordleMorning()

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is looked up with the request's eventType as its id.
        val notification = manager.getNotification(NotificationRequest.WORDLE_MORNING_LOCAL.eventType)
        // savedIntent is the Intent wrapped inside the content PendingIntent, which is where the
        // target and the deep link live.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LocalNotifier.MAIN_ACTIVITY, intent.component?.className)
        assertEquals("open_wordle", intent.data?.authority)
        // The expected scheme is read from the app's string resource, not written out here.
        assertEquals(app.getString(com.obnenor.numberama.R.string.app_deep_link_scheme), intent.data?.scheme)
    }
}
