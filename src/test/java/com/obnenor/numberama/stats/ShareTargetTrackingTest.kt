package com.obnenor.numberama.stats

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import com.obnenor.numberama.activity.ShareManager
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

// The invite link's share sheet reports the app picked to ShareIntentBroadcastReceiver, which
// tracks it as "Invite Friends Sharing" (an unknown pick as Undefined) in the campaigns analytics.
@RunWith(RobolectricTestRunner::class)
class ShareTargetTrackingTest {
    @Test
    fun `the app picked in the invite share sheet is tracked`() {
        val activity = StartedApp.start()
        // The remote analytics switch on: app events reach the campaigns analytics (stored until sent).
        (RuntimeEnvironment.getApplication() as App).appComponent.talvotix.onTweak(true)
        ShareManager(activity).shareInviteLink("https://invite.example/friend")
        // The sheet's callback: where the chooser reports the app picked.
        val sheet = shadowOf(activity).nextStartedActivity.extras!!
        val picked = sheet.keySet().firstNotNullOf { sheet.get(it) as? IntentSender }

        picked.sendIntent(activity, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.facebook.orca", "Share")), null, null)
        picked.sendIntent(activity, 0, Intent(), null, null)
        StartedApp.idle(1)

        val stored = File(activity.filesDir, "analytics/SessionEvent")
        val tracked = (1..150).firstOrNull { Thread.sleep(100); stored.readText().let { "com.facebook.orca" in it && "Undefined" in it } }
        assertTrue(stored.readText(), tracked != null && "Invite Friends Sharing" in stored.readText())
    }
}
