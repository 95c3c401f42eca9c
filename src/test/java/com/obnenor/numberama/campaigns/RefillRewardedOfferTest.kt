/*
 * Opens a Classic game whose setup block empties the bombs and sets the campaign answer before the
 * game is shown. It then enables filled ads and goes tool tap → refill popup close → rewarded
 * offer's get button. Last, it checks the bomb count. The count starts from zero, so the final
 * value shows exactly what the video granted.
 */
package com.obnenor.numberama.campaigns

import androidx.fragment.app.Fragment
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRewardedDialogFragment
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.views.tools.GameToolsButtonsView
import game.GameMode
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A tap on the bomb tool with no bomb left sends bomb_tool_zero_click: the refill popup of an in-app
// campaign opens, and closing it offers the screen's rewarded pack, whose video grants its bombs once.
@RunWith(RobolectricTestRunner::class)
class RefillRewardedOfferTest : WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false }

    @Test
    fun `closing the refill popup offers its rewarded bombs for a video`() {
        val boosters = (RuntimeEnvironment.getApplication() as App).appComponent.boosterManager
        val game = GameScreen.open(GameMode.Classic) {
            // Adding minus the current count leaves zero: with 3 bombs, -3 is added. This makes
            // the later tool tap a zero-bomb click.
            boosters.addBooster(BoosterType.BOMB, -boosters.getStatus().bombs, null)
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("bomb_refill", "inapp", "bomb_tool_zero_click",
                """"info": {"creative": {"type": "screen", "info": {"key": "simple_refill_popup", "customs": {
                    "screenRewarded": {"rewardedsAmount": 1, "context": {"items": [{"bonus": "bombs", "count": 2}]}}}}}},
                "nested_campaigns": [{"name": "bombs_pack", "product_id": "bombs_small", "type": "consumable_product_id",
                    "product_context": {"items": [{"bonus": "bombs", "count": 5}]}}]""")}]}""")
        }
        // Called after the game opens. It stores consent, enables the advertizer, attaches an
        // activity and lets ads fill before any video is asked for.
        FilledAds.graph()
        val activity = game.requireActivity()
        StartedApp.tap(game.requireView().findViewById<GameToolsButtonsView>(R.id.game_tools_buttons).bombsView)
        GameScreen.idle(2)
        // The popup's tag is the creative's key. The cast throws when no fragment carries it.
        val refill = activity.supportFragmentManager.findFragmentByTag("simple_refill_popup") as BaseFramedDialogFragment
        StartedApp.tap(refill.closeBtn!!)
        GameScreen.idle(2)
        val offer: Fragment = activity.supportFragmentManager.findFragmentByTag(ToolsRewardedDialogFragment.TAG)!!
        StartedApp.tap(offer.requireView().findViewById(R.id.get_btn))
        // settle idles the main looper 20 times with 10 ms sleeps, so ad callbacks posted from
        // other threads get run.
        FilledAds.settle()
        GameScreen.idle(3)
        // Starting from zero, 2 means the video's bombs landed once: not twice, and not the 5 of
        // the pack.
        assertEquals(2, boosters.getStatus().bombs)
    }
}
