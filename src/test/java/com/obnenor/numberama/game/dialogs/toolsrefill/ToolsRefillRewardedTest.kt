/*
 * Checks that the tools-refill dialog's view model grants a rewarded hints refill only after the
 * product's second watched video, and that each video counts once. Each test builds an app graph
 * with FilledAds.graph() and a RewardsWatchesManager over that graph's preferences. It then
 * creates a fresh view model through refillDialog and calls init before any click. Every
 * onRewardedClick is followed by FilledAds.settle() before counts are read. The watch count is
 * read back through the same manager the view model was given.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill

import app.campaign.CampaignEvent
import app.di7.AppComponent
import app.inapp.ItemDecor
import app.shop.ShopProductRewarded
import app.shop.ShopReward
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.free_bonus.RewardsWatchesManager
import com.obnenor.numberama.free_bonus.FilledAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolsRefillRewardedTest {

    @After
    fun tearDown() { StandInAds.fill = false }

    @Test
    fun theToolIsRefilledAfterTheRequiredVideosAreWatched() {
        val graph = FilledAds.graph()
        // The test reads watch counts through this same instance, so its counts are the ones the
        // view model keeps.
        val watches = RewardsWatchesManager(graph.preferences)
        val viewModel = refillDialog(graph, watches)
        viewModel.init("refill_hints", product, CampaignEvent.values().first())
        var granted = 0
        // observeForever needs no LifecycleOwner, so the test can count grants without a
        // lifecycle; each emission adds one.
        viewModel.onAccessGranted.observeForever { granted++ }
        // This is the hints baseline, read before any click, which the later asserts compare
        // against.
        val hints = graph.boosterManager.getStatus().hints
        FilledAds.settle()

        // First of two videos: counted, nothing granted yet.
        viewModel.onRewardedClick(BoosterType.HINT, 2, product)
        FilledAds.settle()
        // The expected list is one watch counted, hints unchanged, zero grants and one video left
        // (two needed minus one watched).
        assertEquals(listOf(1, hints, 0, 1), listOf(watches.getWatchesCount(reward), graph.boosterManager.getStatus().hints, granted,
            viewModel.rewardedsLeftToWatch.value!!.leftAmount))

        // Second video: the hints are added, access is granted and the count starts over.
        viewModel.onRewardedClick(BoosterType.HINT, 2, product)
        FilledAds.settle()
        // After the second watch the count is back to 0, hints rose by the reward's 2, and access
        // was granted exactly once.
        assertEquals(listOf(0, hints + 2, 1), listOf(watches.getWatchesCount(reward), graph.boosterManager.getStatus().hints, granted))
    }

    @Test
    fun aDialogViewCreatedAgainCountsEachVideoOnce() {
        val graph = FilledAds.graph()
        val watches = RewardsWatchesManager(graph.preferences)
        val viewModel = refillDialog(graph, watches)
        // The dialog's view is made twice (the screen turned) while its view model stays.
        repeat(2) { viewModel.init("refill_hints", product, CampaignEvent.values().first()) }
        val hints = graph.boosterManager.getStatus().hints
        FilledAds.settle()

        viewModel.onRewardedClick(BoosterType.HINT, 2, product)
        FilledAds.settle()
        // Although init ran twice, one click counts one watch, and the hints stay at the baseline
        // because one of two videos is not enough.
        assertEquals(listOf(1, hints), listOf(watches.getWatchesCount(reward), graph.boosterManager.getStatus().hints))
    }

    /** The refill of 2 hints for two watched videos. */
    private val reward = ShopReward(hints = 2, undos = null, bombs = null, swaps = null, addNumbers = null, hasNoAds = false)
    private val product = ShopProductRewarded("refill_hints", reward, null, 2, ItemDecor.SMALL, false, null)

    /**
     * Each test gets its own view model, wired to the graph's booster manager through a
     * BoosterToolDispatcher and to a TrackCampaignsInteractor over graph.talvotix.
     */
    private fun refillDialog(graph: AppComponent, watches: RewardsWatchesManager) = ToolsRefillDialogViewModel(
        BoosterToolDispatcher(graph.boosterManager), graph.appAnalytics, watches, graph.campaignsInteractor,
        TrackCampaignsInteractor(graph.talvotix))
}
