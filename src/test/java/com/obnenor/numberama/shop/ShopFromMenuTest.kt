package com.obnenor.numberama.shop

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.databinding.ShopItemInappBinding
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.login.NoInternetDialog
import com.obnenor.numberama.menu.MenuFragment
import galadriel.WithGameServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The menu's shop button sends its campaign event: an in-app campaign whose screen creative is the
// shop opens the shop screen; with no campaign for the event nothing opens. The campaigns come from
// the campaign server (the stand-in), which the app asks at start and on each return to the foreground.
// A pack's buy button starts its purchase; the store answers unpaid: the purchase-error dialog opens.
@RunWith(RobolectricTestRunner::class)
class ShopFromMenuTest : WithGameServer() {
    private val shopCampaign = """{"campaigns": [{"name": "menu_shop", "campaign_type": "inapp",
        "placements": ["shop_menu_click"],
        "info": {"creative": {"type": "screen", "info": {"key": "shop_screen", "customs": {}}}},
        "nested_campaigns": [{"name": "hints_pack", "product_id": "hints_small", "type": "consumable_product_id",
            "product_context": {"items": [{"bonus": "hints", "count": 5}]}}]}]}"""

    private fun tapShop(menu: MenuFragment) {
        StartedApp.tap(menu.requireView().findViewById<View>(R.id.shopBtn))
        StartedApp.idle(2)
    }

    @Test
    fun `the shop button opens the shop when a campaign answers its event, else nothing, and a pack's buy starts its purchase`() {
        val activity = StartedApp.start()
        val talvotix = (RuntimeEnvironment.getApplication() as App).appComponent.talvotix
        GameScreen.until({ "no context from the server" }) { talvotix.contextSyncTime != null }
        val menu = activity.top as MenuFragment
        tapShop(menu)
        assertTrue(activity.top.toString(), activity.top is MenuFragment)

        // The server now has a campaign for the button; the player leaves the app and comes back.
        server.campaignContext(shopCampaign)
        StartedApp.controller.pause().stop()
        StartedApp.idle(1)
        StartedApp.controller.start().resume()
        GameScreen.until({ "the shop campaign did not arrive" }) {
            talvotix.getCampaignManager().campaigns.orEmpty().any { it.name == "menu_shop" }
        }
        tapShop(menu)
        assertTrue(activity.top.toString(), activity.top is ShopFragment)

        val rows = (activity.top as ShopFragment).requireView().findViewById<RecyclerView>(R.id.shop_recycler)
        val pack = (0 until rows.childCount).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(rows.getChildAt(it)) as? ShopItemInappBinding }
        StartedApp.tap(pack.btnBuy)
        GameScreen.until { activity.supportFragmentManager.findFragmentByTag("NoInternetDialog") is NoInternetDialog }
    }
}
