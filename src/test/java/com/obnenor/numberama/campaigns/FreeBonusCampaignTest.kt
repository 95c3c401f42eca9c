/*
 * Starts the app to the menu, then answers a bonus campaign on shop_menu_click whose nested
 * product has count 2 and grants 3 bombs. The shop button opens FreeBonusDialog. The first get
 * runs with StandInAds.fill off, and the retry runs with it on. Bombs must stay unchanged after
 * that video and rise by 3 after the next get.
 */
package com.obnenor.numberama.campaigns

import android.view.View
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.free_bonus.FreeBonusDialog
import com.obnenor.numberama.menu.MenuFragment
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A bonus campaign opens the free bonus dialog: its bombs come after the second watched video, once;
// a video that did not fill is retried and its error texts go.
@RunWith(RobolectricTestRunner::class)
class FreeBonusCampaignTest : WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false }

    @Test
    fun `a bonus campaign's dialog grants its bombs after two videos`() {
        // The app is already shown here, so CampaignServer.answer gets its context through a
        // pause-and-resume cycle.
        val activity = StartedApp.start()
        CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("free_bombs", "bonus_inapp", "shop_menu_click",
            """"nested_campaigns": [{"name": "free_bombs", "product_id": "free_bombs", "type": "bonus_product_id", "count": 2,
                "product_context": {"items": [{"bonus": "bombs", "count": 3}]}}]""")}]}""")
        val graph = FilledAds.graph()
        val bombs = graph.boosterManager.getStatus().bombs
        // Off, so the first get meets an unfilled video and the dialog's error path is exercised.
        StandInAds.fill = false
        StartedApp.tap((activity.top as MenuFragment).requireView().findViewById(R.id.shopBtn))
        StartedApp.idle(2)
        val dialog = activity.supportFragmentManager.findFragmentByTag(FreeBonusDialog.TAG) as FreeBonusDialog
        StartedApp.tap(dialog.requireView().findViewById(R.id.get_btn))
        FilledAds.settle()
        StandInAds.fill = true
        // The retry runs with fill on, after which the error message must be hidden.
        StartedApp.tap(dialog.requireView().findViewById(R.id.retry_btn))
        FilledAds.settle()
        StartedApp.idle(1)
        assertFalse(dialog.requireView().findViewById<View>(R.id.errorMessage).isShown)
        FilledAds.settle()
        // One watched video of the two is not enough: no bombs yet.
        assertEquals(bombs, graph.boosterManager.getStatus().bombs)
        StartedApp.tap(dialog.requireView().findViewById(R.id.get_btn))
        FilledAds.settle()
        StartedApp.idle(3)
        // The second get completes the count of 2 and adds the 3 bombs.
        assertEquals(bombs + 3, graph.boosterManager.getStatus().bombs)
    }
}
