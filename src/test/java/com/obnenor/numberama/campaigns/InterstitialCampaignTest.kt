/*
 * Answers an interstitial campaign placed on pause_closed_home inside the block given to
 * GameScreen.open. It then opens the pause and taps home inside the dialog tagged "pause_dlg".
 * After the ads settle and the screen idles, the stored "inters_watched_counter" (default 0) must
 * read exactly 1.
 */
package com.obnenor.numberama.campaigns

import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.tap
import game.GameMode
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Home from the game's pause sends pause_closed_home: the interstitial campaign for it plays the
// interstitial (the ad network filling), and the app counts it watched once.
@RunWith(RobolectricTestRunner::class)
class InterstitialCampaignTest : WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false }

    @Test
    fun `home from the pause plays the interstitial of its campaign`() {
        val game = GameScreen.open(GameMode.Classic) {
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("inter_home", "interstitial", "pause_closed_home",
                """"info": {"splashscreen": {"type": "no", "context": {"timeout": 5}}}""")}]}""")
        }
        val graph = FilledAds.graph()
        game.tap(R.id.pause_button)
        // The home button is looked up inside the fragment tagged "pause_dlg", not in the game
        // view.
        game.tap(R.id.homeBtn, "pause_dlg")
        FilledAds.settle()
        GameScreen.idle(3)
        // Exactly 1: a single home tap must count one interstitial.
        assertEquals(1, graph.appInfoRepository.preferences.getInt(0, "inters_watched_counter").get())
    }
}
