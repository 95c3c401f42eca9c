/*
 * Launches an in-app purchase of a hints-and-bombs pack through PurchaseInappInteractor while the
 * store does not pay, then checks that nothing changed. It expects one failure on purchaseEvents
 * and booster counts as before. It also expects no pending purchase kept, the product not owned
 * and no purchase in progress.
 */
package app.billing2

import android.app.Activity
import android.os.Looper
import app.category.EventCategory
import app.shop.ShopReward
import com.obnenor.numberama.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseInappTest {

    @Test
    fun anUnpaidPackGrantsNothingAndTheShopForgetsThePendingPurchase() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val purchaseFlow = graph.purchaseFlow()
        val failures = graph.billingManager.purchaseEvents.test()
        // Booster counts before the purchase, compared afterwards to show the reward was not
        // granted.
        val tools = graph.boosterManager.getStatus()
        // The pack the purchase would grant: 5 hints and 2 bombs.
        val reward = ShopReward(hints = 5, undos = null, bombs = 2, swaps = null, addNumbers = null, hasNoAds = false)

        PurchaseInappInteractor(graph.billingManager, purchaseFlow)
            .launchPurchase(activity, "hints_5", "Main menu shop", EventCategory.Shop, reward, true, false)
        // Delivers the store's answer, posted to the main looper, before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The store answers unpaid: the failure is reported, nothing is granted or owned.
        failures.assertValueCount(1)
        assertEquals(tools, graph.boosterManager.getStatus())
        assertNull(purchaseFlow.pendingPurchase)
        assertFalse(graph.notificationRepository.isProductOwned("hints_5"))
        assertFalse(graph.billingManager.settings.billingManager().purchaseInProgress)
    }
}
