/*
 * Sets up an in-app campaign whose creative is a playable page, opens the shop from the menu, and
 * checks the dialog that opens. The app is started first. Then CampaignServer is given its
 * one-campaign answer, so the answer is in place when the shop button's tap asks for a campaign.
 * The check reads which URL the shown PlayableDialog's WebView loaded.
 */
package com.obnenor.numberama.campaigns

import android.webkit.WebView
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableDialog
import com.obnenor.numberama.menu.MenuFragment
import galadriel.WithGameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// An in-app campaign whose creative is a playable page, found for the menu's shop button (no
// limited-time offer running): the playable dialog opens on the campaign's page.
@RunWith(RobolectricTestRunner::class)
class PlayableOfferTest : WithGameServer() {
    @Test
    fun `a playable campaign opens the playable dialog on its page`() {
        val activity = StartedApp.start()
        // PAGE is spliced into the creative's url, so the assertion compares the exact string the
        // campaign carried. The nested hints_small product is the in-app part of the campaign, and
        // it is never bought here.
        CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("playable_offer", "inapp", "shop_menu_click",
            """"info": {"creative": {"type": "playable", "info": {"url": "$PAGE", "customs": {}}}},
            "nested_campaigns": [{"name": "hints_pack", "product_id": "hints_small", "type": "consumable_product_id",
                "product_context": {"items": [{"bonus": "hints", "count": 5}]}}]""")}]}""")
        StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
        StartedApp.idle(2)
        // The loader shows over it while its page loads.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<PlayableDialog>().singleOrNull()
        assertTrue("${ShadowDialog.getShownDialogs()}", dialog != null && dialog.isShowing)
        // Robolectric's WebView shadow records the last URL passed to it, so this checks the
        // request without rendering the page.
        assertEquals(PAGE, shadowOf(dialog!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    companion object {
        const val PAGE = "file:///android_asset/playable/offer.html"
    }
}
