package com.obnenor.numberama.menu

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.activity.campaigns.no_ads.NoAdsDialog
import com.obnenor.numberama.app.App
import com.obnenor.numberama.campaigns.CampaignServer
import galadriel.WithGameServer
import game.GameMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A server mode order naming "promo" shows the menu's extra slot: the remove-ads offer for a player
// who has not paid. Its tap sends main_menu_no_ads: the server's remove-ads campaign opens its offer.
@RunWith(RobolectricTestRunner::class)
class MenuExtraSlotTest : WithGameServer() {
    @Test
    fun `a promo slot in the server's order shows the remove-ads offer, whose tap opens it`() {
        val activity = StartedApp.start()
        val menu = activity.top as MenuFragment
        val slot = menu.requireView().findViewById<View>(R.id.menuOption4)
        assertTrue(!slot.isShown)
        // The campaigns' answer brings its own features: the mode order is set after it.
        CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("no_ads", "inapp", "main_menu_no_ads",
            """"info": {"creative": {"type": "screen", "info": {"key": "noads_popup", "customs": {}}}},
            "nested_campaigns": [{"name": "no_ads", "product_id": "no_ads", "type": "non_consumable_product_id",
                "product_context": {"items": [{"bonus": "noads", "count": 1}]}}]""")}]}""")
        val holder = (RuntimeEnvironment.getApplication() as App).appComponent.talvotix.getStateHolder()
        holder.values = holder.values.orEmpty() + ("menu_modes_order" to "classic,dynamic,survival,promo")
        holder.stateChanges.onNext(Unit)
        StartedApp.idle(3)
        assertEquals(GameMode.NoAds, slot.tag)
        assertTrue(slot.isShown && slot.getGlobalVisibleRect(Rect()))
        assertEquals(activity.getString(R.string.unlock), slot.findViewById<TextView>(R.id.action_btn).text.toString())
        StartedApp.tap(slot)
        StartedApp.idle(2)
        assertTrue("${activity.supportFragmentManager.fragments}", activity.supportFragmentManager.findFragmentByTag(NoAdsDialog.TAG) is NoAdsDialog)
    }
}
