/*
 * Holds three tests, each answering one pause_promo campaign inside the block given to
 * GameScreen.open: an external link, a rewarded video or an in-app pack. Each opens the pause and
 * taps promoBanner inside the fragment tagged GamePauseDialogFragment.TAG. What follows is waited
 * for with until rather than asserted at once, because the result of the tap settles over several
 * looper runs.
 */
package com.obnenor.numberama.campaigns

import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.until
import com.obnenor.numberama.login.NoInternetDialog
import com.obnenor.numberama.wordle.WordleGameFragment
import galadriel.WithGameServer
import game.GameMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The pause dialog asks for its promo campaign (pause_promo): the campaign found shows in the
// dialog's promo banner, whose tap opens the promoted code puzzle, plays the offered video or buys
// the offered pack.
@RunWith(RobolectricTestRunner::class)
class PausePromoTest : WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false }

    @Test
    fun `the pause promo's link opens the code puzzle`() {
        val game = GameScreen.open(GameMode.Classic) {
            // The promoted link is the app's own deep link with authority open_wordle, built by
            // StartedApp.link.
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("code_promo", "external", "pause_promo",
                """"info": {"promoted_link": "${StartedApp.link("open_wordle").dataString}",
                    "creative": {"type": "screen", "info": {"key": "pause_section", "customs": {}}}}""")}]}""")
        }
        game.tap(R.id.pause_button)
        game.tap(R.id.promoBanner, GamePauseDialogFragment.TAG)
        // Waits for the top of the navigation stack to become WordleGameFragment, printing the
        // fragments if it gives up.
        until({ "${game.requireActivity().supportFragmentManager.fragments}" }) { (game.requireActivity() as MainActivity).top is WordleGameFragment }
    }

    @Test
    fun `the pause promo's video grants its hints once`() {
        val boosters = (RuntimeEnvironment.getApplication() as App).appComponent.boosterManager
        val game = GameScreen.open(GameMode.Classic) {
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("hints_video", "rewarded_video", "pause_promo",
                """"nested_campaigns": [{"name": "hints_video", "product_id": "hints_video", "type": "rewarded_product_id", "count": 1,
                    "product_context": {"items": [{"bonus": "hints", "count": 2}]}}]""")}]}""")
        }
        // Called for its effect only; the graph is taken from the app directly above.
        FilledAds.graph()
        // Read after the campaign is answered, so only the video's grant is measured.
        val hints = boosters.getStatus().hints
        game.tap(R.id.pause_button)
        game.tap(R.id.promoBanner, GamePauseDialogFragment.TAG)
        FilledAds.settle()
        // Hints are read only after the pause dialog has left the game's child fragments.
        until { game.childFragmentManager.findFragmentByTag(GamePauseDialogFragment.TAG) == null }
        idle(2)
        // Nested count 1 with 2 hints: exactly one grant of 2.
        assertEquals(hints + 2, boosters.getStatus().hints)
    }

    @Test
    fun `the pause promo's in-app offer starts its purchase`() {
        val game = GameScreen.open(GameMode.Classic) {
            // A consumable product with id hints_5, the same id PurchaseErrorDialogTest buys.
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("hints_offer", "inapp", "pause_promo",
                """"info": {"creative": {"type": "screen", "info": {"key": "pause_section", "customs": {}}}},
                "nested_campaigns": [{"name": "hints_pack", "product_id": "hints_5", "type": "consumable_product_id",
                    "product_context": {"items": [{"bonus": "hints", "count": 5}]}}]""")}]}""")
        }
        game.tap(R.id.pause_button)
        game.tap(R.id.promoBanner, GamePauseDialogFragment.TAG)
        // The store answers unpaid: the purchase-error dialog opens over the game.
        until { game.requireActivity().supportFragmentManager.findFragmentByTag("NoInternetDialog") is NoInternetDialog }
    }
}
