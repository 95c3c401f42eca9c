package com.obnenor.numberama.game.ui

import com.obnenor.numberama.R
import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.campaigns.CampaignServer
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.shop.ShopFragment
import com.obnenor.numberama.stats.StatsFragment
import galadriel.WithGameServer
import game.GameMode
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

// The game screen's top bar: the achievements icon, the league points and the shop button (through
// its campaign, shop_game_click) open their screens; back returns to the game.
@RunWith(RobolectricTestRunner::class)
class GameTopBarTest : WithGameServer() {

    @After
    fun tearDown() = ShadowChoreographer.setPaused(false)

    @Test
    fun achievementsIconLeaguePointsAndShopOpenTheirScreens() {
        val game = GameScreen.open(GameMode.Classic) {
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("game_shop", "inapp", "shop_game_click",
                """"info": {"creative": {"type": "screen", "info": {"key": "shop_screen", "customs": {}}}},
                "nested_campaigns": [{"name": "hints_pack", "product_id": "hints_small", "type": "consumable_product_id",
                    "product_context": {"items": [{"bonus": "hints", "count": 5}]}}]""")}]}""")
        }
        val activity = game.requireActivity() as MainActivity
        // The achievements screen's full box (the login one) bounces without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        // After the achievements screen and back, the game's view is a new one: its league badge, points and shop answer too.
        for ((id, screen) in listOf(R.id.achievements_icon to AchievementsFragment::class.java, R.id.imvLeague to StatsFragment::class.java,
                R.id.points_view to StatsFragment::class.java, R.id.shop_button to ShopFragment::class.java)) {
            StartedApp.tap(game.requireView().findViewById(id))
            idle(2)
            assertTrue("${activity.top}", screen.isInstance(activity.top))
            activity.onBackPressedDispatcher.onBackPressed()
            idle(2)
            assertTrue("${activity.top}", activity.top is GameFragment<*, *, *>)
        }
    }
}
