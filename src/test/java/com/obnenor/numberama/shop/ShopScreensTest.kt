/*
 * Checks the shop's screens with frames paused, using assertReadable to require that what a player
 * can read or tap fits inside the window. The shop comes from openShop, with a screen creative
 * that places a subscription and a rewarded pack among the in-app packs. prices() stores the
 * product details beforehand. One test scrolls to each adapter position before checking its row.
 * Another opens the choose-in-app dialog. The last sends a drag that starts on the subscription
 * row, and checks that only a plain tap opens the offer.
 */
package com.obnenor.numberama.shop

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.campaigns.CampaignServer
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.shop.DailyGiftTest.Companion.openShop
import com.obnenor.numberama.wordle.win.view.FallingBonusView
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

// Each shop row (subscription, in-app packs, the rewarded pack, the daily gifts) and the
// choose-in-app offer show their controls whole inside the window, each text reading something.
@RunWith(RobolectricTestRunner::class)
class ShopScreensTest : WithGameServer() {
    /**
     * openShop and the choose-in-app test pause the Choreographer; resuming it after each test
     * keeps the next test from starting with frames stopped.
     */
    @After
    fun tearDown() = ShadowChoreographer.setPaused(false)

    /**
     * Two consumable packs shared by every campaign here: one holds a single bonus and one holds
     * two, so rows with one reward and with several are both laid out.
     */
    private val products = """"nested_campaigns": [{"name": "hints_pack", "product_id": "hints_small", "type": "consumable_product_id",
            "product_context": {"items": [{"bonus": "hints", "count": 5}]}},
        {"name": "mix_pack", "product_id": "mix_pack", "type": "consumable_product_id",
            "product_context": {"items": [{"bonus": "hints", "count": 150}, {"bonus": "undos", "count": 5}]}}]"""

    /** Play's product details, as the store answers them. */
    private fun prices() = listOf("hints_small", "mix_pack", "premium_month").forEach {
        (RuntimeEnvironment.getApplication() as App).appComponent.notificationRepository.prefsDataSource.prefs
            .stringEntry("info_$it").set("""{"id":"$it","pf":"$4.99","pm":4990000,"cur":"USD"}""")
    }

    @Test
    fun `every shop row shows its controls and texts inside the window`() {
        val activity = StartedApp.start()
        // Stored before the shop opens, so the details are in place when the rows are built.
        prices()
        val shop = openShop(activity, emptyList(), CampaignServer.campaign("menu_shop", "inapp", "shop_menu_click",
            """"info": {"creative": {"type": "screen", "info": {"key": "shop_screen", "customs": {
                "subs": {"position": 0, "subscriptionType": "month"},
                "rewardeds": [{"position": 1, "rewardedsAmount": 2, "context": {"items": [{"bonus": "bombs", "count": 2}]}}]}}}},
            $products"""))
        val recycler = shop.requireView().findViewById<RecyclerView>(R.id.shop_recycler)
        // The recycler is skipped in this pass, since rows below the fold cannot lie whole in the
        // window; each row is checked further down, once it has been scrolled to.
        assertReadable(shop.requireView(), except = recycler)
        // The view types come from the adapter, not from the laid-out children, so rows off screen
        // count too; each view type is the row's layout id.
        val rows = (0 until recycler.adapter!!.itemCount).map { recycler.adapter!!.getItemViewType(it) }
        assertTrue("$rows", rows.containsAll(listOf(R.layout.shop_item_sub, R.layout.shop_item_inapp, R.layout.shop_item_rewarded,
            R.layout.shop_item_free_bonus_small)))
        rows.indices.forEach {
            // Brings each position into view in turn; the idle step lets the list lay the row out
            // before its view holder is looked up.
            recycler.scrollToPosition(it)
            StartedApp.idle(1)
            assertReadable(recycler.findViewHolderForAdapterPosition(it)!!.itemView)
        }
    }

    @Test
    fun `the choose-in-app offer shows its packs and texts inside the window`() {
        val activity = StartedApp.start()
        prices()
        // Only the choose campaign answers the menu's event here, so the tap opens the offer
        // dialog rather than the shop.
        CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("choose", "inapp", "shop_menu_click",
            """"info": {"creative": {"type": "screen", "info": {"key": "choose_inapp", "customs": {}}}}, $products""")}]}""")
        // Paused as in openShop, so frames come only as the test's waits move the clock.
        ShadowChoreographer.setPaused(true)
        StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
        StartedApp.idle(2)
        val offer = activity.supportFragmentManager.findFragmentByTag("choose_inapp_dlg") as DialogFragment
        assertReadable(offer.dialog!!.window!!.decorView)
    }

    @Test
    fun `a touch on the subscription row that turns into a scroll of the list subscribes to nothing`() {
        val activity = StartedApp.start()
        prices()
        // The first campaign answers the subscription row's own event with the choose-in-app
        // offer; the shop campaign puts a monthly subscription at position 0.
        val shop = openShop(activity, listOf(CampaignServer.campaign("subscribe", "inapp", "shop_subscription_nontrial",
            """"info": {"creative": {"type": "screen", "info": {"key": "choose_inapp", "customs": {}}}}, $products""")),
            CampaignServer.campaign("menu_shop", "inapp", "shop_menu_click",
            """"info": {"creative": {"type": "screen", "info": {"key": "shop_screen", "customs": {
                "subs": {"position": 0, "subscriptionType": "month"}}}}}, $products"""))
        val recycler = shop.requireView().findViewById<RecyclerView>(R.id.shop_recycler)
        // The subscription row is found among the laid-out children by its view type; single fails
        // if there is no such row or more than one.
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .single { recycler.getChildViewHolder(it).itemViewType == R.layout.shop_item_sub }
        val offer = { activity.supportFragmentManager.findFragmentByTag("choose_inapp_dlg") }

        // The finger comes down on the row, then drags the list up: the list takes the touch over.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        // All three events share one time, so the move and the up arrive with no delay after the
        // down.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -200f, MotionEvent.ACTION_UP to -200f).forEach { (action, dy) ->
            val event = MotionEvent.obtain(time, time, action, at[0] + 2f, at[1] + 2f + dy, 0)
            // Dispatched from the root view, so the list gets the chance to take the drag over
            // from the row.
            row.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        StartedApp.idle(2)
        // No dialog after the drag means the row's click never fired.
        assertNull(offer())

        // A plain tap at the same spot opens the offer, so the null above comes from the drag
        // alone.
        StartedApp.tap(row, 2f, 2f)
        StartedApp.idle(2)
        assertNotNull(offer())
    }

    companion object {
        /**
         * Every text and every tappable view shown under [root] (but [except]) lies whole inside the
         * window and is sized; each text shown reads something.
         */
        fun assertReadable(root: View, except: View? = null) {
            // The gift box's falling tools are art that flies into the box, no control.
            if (root === except || !root.isShown || root is FallingBonusView) return
            // Only texts and views with click listeners are checked for size and place; every
            // other view is only walked through.
            if (root is TextView || root.hasOnClickListeners()) {
                val shown = Rect()
                // getGlobalVisibleRect returns false when no part of the view shows, and a clipped
                // view gets a smaller rect, so either case fails the check.
                assertTrue("$root is 0-sized or not whole in the window: $shown", root.width > 0 && root.height > 0 &&
                    root.getGlobalVisibleRect(shown) && shown.width() == root.width && shown.height() == root.height)
                assertTrue("$root shows no text", root !is TextView || root.text.isNotBlank())
            }
            // Recurses into every child and passes except along, so the skipped subtree stays
            // skipped at any depth.
            if (root is ViewGroup) (0 until root.childCount).forEach { assertReadable(root.getChildAt(it), except) }
        }
    }
}
