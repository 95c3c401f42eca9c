package com.obnenor.numberama.campaigns

import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.shop.reward.free.ComeBackBonusDialogFragment
import galadriel.WithGameServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

// A player back on a new day (the welcome-back bonus switched on by the server) hears the
// welcome-back event: its bonus campaign opens the welcome-back dialog, whose claim grants the bombs once.
@RunWith(RobolectricTestRunner::class)
class ComeBackBonusTest : WithGameServer() {
    @Test
    fun `the welcome-back campaign opens its dialog and the claim grants its bombs`() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        CampaignServer.answer("""{"app_features": {"daily_bonus_enabled": {"default": true, "options": []}},
            "campaigns": [{"name": "welcome_back", "campaign_type": "bonus_inapp", "placements": ["welcome_back_bonus", "welcome_back_weekend_bonus"],
            "nested_campaigns": [{"name": "back_bombs", "product_id": "back_bombs", "type": "bonus_product_id",
                "product_context": {"items": [{"bonus": "bombs", "count": 4}]}}]}]}""")
        // The last welcome-back bonus was two days ago.
        graph.appInfoRepository.preferences.longEntry(0L, "comebackbonuslast").set(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))
        val activity = StartedApp.start()
        val bombs = graph.boosterManager.getStatus().bombs
        val dialog = activity.supportFragmentManager.findFragmentByTag(ComeBackBonusDialogFragment.TAG)!!
        StartedApp.tap(dialog.requireView().findViewById(R.id.get_btn))
        StartedApp.idle(3)
        assertEquals(bombs + 4, graph.boosterManager.getStatus().bombs)
    }
}
