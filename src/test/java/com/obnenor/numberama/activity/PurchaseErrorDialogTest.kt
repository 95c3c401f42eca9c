/*
 * Checks what a refused store payment leaves behind when PurchaseInappInteractor buys "hints_5"
 * against the app's own billing graph. The activity is built directly rather than through
 * StartedApp, and the looper is drained once before anything is read. The booster status taken
 * before the two purchases must equal the one read after them. The error dialog must be added
 * exactly once.
 */
package com.obnenor.numberama.activity

import android.os.Looper
import app.billing2.PurchaseInappInteractor
import app.category.EventCategory
import app.shop.ShopReward
import com.obnenor.numberama.app.App
import com.obnenor.numberama.login.NoInternetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseErrorDialogTest {

    @Test
    fun aFailedPurchaseShowsTheErrorDialogOnceAndGrantsNothing() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Snapshot compared by equality at the end, so a grant of any of the reward's 5 hints
        // fails the test.
        val tools = graph.boosterManager.getStatus()
        val reward = ShopReward(hints = 5, undos = null, bombs = null, swaps = null, addNumbers = null, hasNoAds = false)
        val buy = PurchaseInappInteractor(graph.billingManager, graph.purchaseFlow())

        // The store answers unpaid twice: one error dialog, no tools.
        repeat(2) {
            buy.launchPurchase(activity, "hints_5", "Main menu shop", EventCategory.Shop, reward, true, false)
            // Draining the looper after each launch lets the first dialog be added before the
            // second launch, so a duplicate would appear as a second fragment.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Only top-level fragments are searched. Two unpaid answers must give 1 here, not 2.
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<NoInternetDialog>()
        assertEquals(1, dialogs.size)
        // Also pins the tag the dialog is added under.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("NoInternetDialog") is NoInternetDialog)
        assertEquals(tools, graph.boosterManager.getStatus())
    }
}
