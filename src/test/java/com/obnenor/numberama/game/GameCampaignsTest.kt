package com.obnenor.numberama.game

import android.view.View
import app.board.FieldNumber
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.campaigns.CampaignServer
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.until
import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel
import galadriel.WithGameServer
import game.GameMode
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import game.logic.classic.ShuffledFieldState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

// The game screens' video and offer hand-ons, each found through a campaign for the event its
// button sends, with the ad stand-in filling: the shuffle's video (once: the dialog opened again
// asks for a video anew) and a limited-time offer's badge
// in the header (the interstitial after pause -> home: campaigns/InterstitialCampaignTest).
@RunWith(RobolectricTestRunner::class)
class GameCampaignsTest : WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false }

    @Test
    fun theShuffleVideoGrantsTheShuffleOnce() {
        val game = GameScreen.open(GameMode.Dynamic) {
            // The server offers the shuffle while the field is below its fullness (here always).
            CampaignServer.answer("""{"app_features": {"field_fullness": {"default": 10, "options": []}}, "campaigns": [${CampaignServer.campaign("shuffle_video", "rewarded_video", "shuffle_button",
                """"nested_campaigns": [{"name": "shuffle_video", "product_id": "shuffle_video", "type": "rewarded_product_id", "count": 1,
                    "product_context": {"items": []}}]""")}]}""")
        }
        FilledAds.graph()
        // The tool buttons pulse without end while no pair is left.
        ShadowChoreographer.setPaused(true)
        val values = List(9) { 1 + it % 2 } + List(9) { 3 + it % 2 }
        game.viewModel.appLogic.setState(ClassicGameFieldState(values.mapIndexed { i, v -> ClassicFieldElement(FieldNumber(v), null, i, 0) }, addNumberCount = 0))
        // One grant moves the points zone on to the one the dialog offered (a second would move it past).
        val vm = game.viewModel as ClassicGameRandomViewModel
        val offered = vm.nextZone
        game.tap(R.id.shuffleButton)
        game.tap(R.id.shuffle_btn, "game_shuffle_dlg")
        FilledAds.settle()
        until { game.childFragmentManager.findFragmentByTag("game_shuffle_dlg") == null }
        until { (vm.appLogic as ShuffledFieldState).zones == listOf(offered) }
        idle(2)
        assertEquals(listOf(listOf(offered), values.sorted()),
            listOf((vm.appLogic as ShuffledFieldState).zones, game.state.elements.map { it.number.value }.sorted()))

        // The shuffle offered again: its dialog opens again and stays, the numbers keep their order (no
        // shuffle without a video). The button takes no second tap within 1.5 s of the wall clock.
        val order = game.state.elements.map { it.number.value }
        Thread.sleep(1500)
        game.tap(R.id.shuffleButton)
        idle(2)
        assertEquals(listOf(true, order), listOf(game.childFragmentManager.findFragmentByTag("game_shuffle_dlg")?.view
            ?.findViewById<View>(R.id.shuffle_btn)?.isShown, game.state.elements.map { it.number.value }))
    }

    @Test
    fun aLimitedOfferShowsItsBadgeWhoseTapOpensTheOffer() {
        val game = GameScreen.open(GameMode.Classic) {
            CampaignServer.answer("""{"native_elements": [{"name": "top_left", "type": "spot"}], "campaigns": [{"name": "lto_hints",
                "campaign_type": "limited_time_offer", "triggers": [{"id": "ftue_game_open", "global": {"period": 1}}], "spots": [{"name": "top_left"}],
                "tag": {"name": "hints"}, "duration": 60, "badge": {"type": "badge", "info": {"tag": "hints", "title": "Hints", "text": "-50%"}},
                "info": {"creative": {"type": "screen", "info": {"key": "simple_refill_popup", "customs": {}}}},
                "nested_campaigns": [{"name": "hints_pack", "product_id": "hints_small", "type": "consumable_product_id",
                    "product_context": {"items": [{"bonus": "hints", "count": 5}]}}]}]}""")
        }
        // The offer starts with a new player's first game (ftue_game_open) on the top-left spot.
        val badge = game.requireView().findViewById<View>(R.id.leftBadge)
        until { badge.isShown }
        StartedApp.tap(badge)
        until { game.requireActivity().supportFragmentManager.findFragmentByTag("simple_refill_popup") != null }
    }
}
