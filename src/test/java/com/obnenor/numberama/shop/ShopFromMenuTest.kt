package com.obnenor.numberama.shop

import android.view.View
import app.support.JsonUtils2
import client.ContextInitHandler
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.menu.MenuFragment
import com.talvotix.sdk.model.CampaignsContext
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The menu's shop button sends its campaign event: an in-app campaign whose screen creative is the
// shop opens the shop screen; with no campaign for the event nothing opens.
@RunWith(RobolectricTestRunner::class)
class ShopFromMenuTest {
    private val shopCampaign = """{"campaigns": [{"name": "menu_shop", "campaign_type": "inapp",
        "placements": ["shop_menu_click"],
        "info": {"creative": {"type": "screen", "info": {"key": "shop_screen", "customs": {}}}},
        "nested_campaigns": [{"name": "hints_pack", "product_id": "hints_small", "type": "consumable_product_id",
            "product_context": {"items": [{"bonus": "hints", "count": 5}]}}]}]}"""

    private fun tapShop(menu: MenuFragment) {
        menu.requireView().findViewById<View>(R.id.shopBtn).performClick()
        StartedApp.idle(2)
    }

    @Test
    fun `the shop button opens the shop when a campaign answers its event, else nothing`() {
        val activity = StartedApp.start()
        val menu = activity.top as MenuFragment
        tapShop(menu)
        assertTrue(activity.top.toString(), activity.top is MenuFragment)

        // The campaign server's context arrives.
        val talvotix = (RuntimeEnvironment.getApplication() as App).appComponent.talvotix
        ContextInitHandler(talvotix).invoke(JsonUtils2.fromJson2(shopCampaign, CampaignsContext::class.java)!!)
        tapShop(menu)
        assertTrue(activity.top.toString(), activity.top is ShopFragment)
    }
}
