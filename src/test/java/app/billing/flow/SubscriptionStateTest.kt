/*
 * Drives the app's subscription manager through states and checks that premium and ad-free follow
 * them. An ActiveTrial state makes the player premium and is read back by a freshly built
 * BillingSettings, and an ExpiredTrial ends premium. observeDistinctPurchaseState must report each
 * change once, so applying ExpiredTrial twice yields one entry.
 */
package app.billing.flow

import android.os.Looper
import billing.google.GoogleBillingEngine
import com.obnenor.billing.data.BillingState
import com.obnenor.billing.data.BillingState.Status
import com.obnenor.numberama.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionStateTest {

    @Test
    fun premiumFollowsTheSubscriptionStateAndTheStateSurvivesARestart() {
        val app = RuntimeEnvironment.getApplication() as App
        val billing = app.appComponent.billingManager
        val seen = mutableListOf<Status>()
        // Collects every status reported; the last check drops Inactive, so only the applied
        // changes are compared.
        billing.observeDistinctPurchaseState { seen += it.status }

        // Billing answers unpaid: no premium.
        assertFalse(billing.isPremium())

        // A confirmed trial subscription makes the player premium (no ads) and is stored.
        billing.settings.subscriptionManager().applyPurchaseState(BillingState(Status.ActiveTrial, null, null), notify = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(billing.isPremium())
        assertTrue(billing.isAdFree())
        // A new BillingSettings built over the same application, as after a restart; it sees
        // ActiveTrial, so the state was stored.
        val restarted = BillingSettings(app, AppConfig(), GoogleBillingEngine(app, AppConfig())).subscriptionManager()
        assertEquals(Status.ActiveTrial, restarted.subscriptionState)

        // An expired trial ends the premium; observers hear each change once.
        billing.settings.subscriptionManager().applyPurchaseState(BillingState(Status.ExpiredTrial, null, null), notify = false)
        // The same state applied a second time must not reach observers again.
        billing.settings.subscriptionManager().applyPurchaseState(BillingState(Status.ExpiredTrial, null, null), notify = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(billing.isPremium())
        assertEquals(listOf(Status.ActiveTrial, Status.ExpiredTrial), seen.filter { it != Status.Inactive })
    }
}
