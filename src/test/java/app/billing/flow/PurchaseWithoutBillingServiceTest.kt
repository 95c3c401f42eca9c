/*
 * Runs a purchase under Robolectric with a plain Application, so no billing service answers.
 * LaunchPurchaseTask, run through BillingTasks, must then publish one unsuccessful result on
 * productsSubject. It must also leave no purchase in progress and keep the subscription Inactive.
 */
package app.billing.flow

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.billing.tasks.BillingTasks
import billing.ProductType
import billing.google.GoogleBillingEngine
import com.obnenor.billing.data.BillingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PurchaseWithoutBillingServiceTest {

    @Test
    fun buyingWithoutTheBillingServiceIsNotPurchased() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val settings = BillingSettings(activity.application, AppConfig(), GoogleBillingEngine(activity.application, AppConfig()))
        val manager = settings.billingManager()
        // Subscribed before the launch so the one result emitted afterwards is recorded.
        val results = manager.productsSubject.test()

        BillingTasks.execute(LaunchPurchaseTask(manager, activity, PurchaseFlowParams("no_ads", ProductType.NonConsumable), 0))
        // Drains the work posted to the main looper so the result is delivered before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        results.assertValueCount(1)
        assertFalse(results.values()[0].success)
        assertFalse(manager.purchaseInProgress)
        assertEquals(BillingState.Status.Inactive, settings.subscriptionManager().subscriptionState)
    }
}
