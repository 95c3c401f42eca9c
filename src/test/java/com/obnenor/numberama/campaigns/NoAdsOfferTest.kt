/*
 * Starts the app to the menu, answers an inapp campaign on shop_menu_click whose creative key is
 * noads_popup, then taps the shop button. A fragment tagged "NoAdsDialog" must then be a
 * NoAdsDialog and be added.
 */
package com.obnenor.numberama.campaigns

import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.activity.campaigns.no_ads.NoAdsDialog
import com.obnenor.numberama.menu.MenuFragment
import galadriel.WithGameServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// An in-app campaign whose screen is "noads_popup" opens the remove-ads offer.
@RunWith(RobolectricTestRunner::class)
class NoAdsOfferTest : WithGameServer() {
    @Test
    fun `a noads_popup campaign opens the remove-ads offer`() {
        // Starting first means the campaign reaches the shown app through CampaignServer's
        // pause-and-resume refetch.
        val activity = StartedApp.start()
        // The nested product is non-consumable and carries a single noads item.
        CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("no_ads", "inapp", "shop_menu_click",
            """"info": {"creative": {"type": "screen", "info": {"key": "noads_popup", "customs": {}}}},
            "nested_campaigns": [{"name": "no_ads", "product_id": "no_ads", "type": "non_consumable_product_id",
                "product_context": {"items": [{"bonus": "noads", "count": 1}]}}]""")}]}""")
        // The shop button is what raises the shop_menu_click placement the campaign listens on.
        StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
        StartedApp.idle(2)
        val dialog = activity.supportFragmentManager.findFragmentByTag("NoAdsDialog")
        // Prints the fragment list on failure; isAdded rules out a dialog that is merely found.
        assertTrue("${activity.supportFragmentManager.fragments}", dialog is NoAdsDialog && dialog.isAdded)
    }
}
