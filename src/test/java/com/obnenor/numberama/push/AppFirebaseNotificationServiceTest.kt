/*
 * Checks that the manifest routes the messaging event action to this app's push service alone. It
 * then creates that service and hands it a token, and the billing manager must hold the same
 * string.
 */
package com.obnenor.numberama.push

import android.content.Intent
import com.obnenor.numberama.app.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The manifest's push service takes the messaging events; a new push token reaches billing.
@RunWith(RobolectricTestRunner::class)
class AppFirebaseNotificationServiceTest {
    @Test
    fun `a new push token reaches the billing manager`() {
        val app = RuntimeEnvironment.getApplication() as App
        // The intent is limited to the app's own package, so services from other packages are not
        // counted.
        val events = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        assertEquals(listOf(AppFirebaseNotificationService::class.java.name),
            app.packageManager.queryIntentServices(events, 0).map { it.serviceInfo.name })

        Robolectric.buildService(AppFirebaseNotificationService::class.java).create().get().onNewToken("token-1")
        assertEquals("token-1", app.appComponent.billingManager.pushToken)
    }
}
