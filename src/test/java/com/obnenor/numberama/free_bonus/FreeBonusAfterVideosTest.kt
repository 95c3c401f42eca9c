/*
 * Builds a FreeBonusViewModel directly, with no dialog around it. It runs over the graph from
 * FilledAds.graph and a RewardsWatchesManager on the app preferences. The tests call it as its
 * dialog would: viewCreated once or twice, then onGetBonusClicked once per video, with
 * FilledAds.settle after each step so ad callbacks land. Results are read from
 * rewardedsLeftToWatch, bonusGranted and the stored watch counts keyed by the reward.
 */
package com.obnenor.numberama.free_bonus

import app.campaign.CampaignEvent
import app.di7.AppComponent
import app.inapp.ItemDecor
import app.shop.ShopProductRewarded
import app.shop.ShopReward
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.talvotix.sdk.model.CampaignType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreeBonusAfterVideosTest {

    @After
    fun tearDown() { StandInAds.fill = false }

    @Test
    fun theFreeBonusComesWithTheThirdWatchedVideoAndTheCountStartsOver() {
        val graph = FilledAds.graph()
        val watches = RewardsWatchesManager(graph.preferences)
        val viewModel = freeBombs(graph, watches)
        var granted = 0
        // observeForever stays registered for the whole test, and granted counts every value
        // bonusGranted emits.
        viewModel.bonusGranted.observeForever { granted++ }
        viewModel.viewCreated()
        FilledAds.settle()

        val left = mutableListOf<Int>()
        repeat(3) {
            left += viewModel.rewardedsLeftToWatch.value!!.leftAmount
            viewModel.onGetBonusClicked()
            FilledAds.settle()
        }
        // Each value is read before its click, so 3, 2 and 1 videos were still needed at the three
        // clicks. After the third, the count is back at 3, as asserted below.
        assertEquals(listOf(3, 2, 1), left)
        assertEquals(1, granted)
        // The stored map is keyed by reward.toString(). A missing key counts as 0 through the
        // elvis.
        assertEquals(0, watches.loadWatches()[reward.toString()] ?: 0)
        assertEquals(3, viewModel.rewardedsLeftToWatch.value!!.leftAmount)
    }

    @Test
    fun aDialogViewCreatedAgainCountsEachVideoOnce() {
        val graph = FilledAds.graph()
        val watches = RewardsWatchesManager(graph.preferences)
        val viewModel = freeBombs(graph, watches)
        // The dialog's view is made twice (the screen turned) while its view model stays.
        repeat(2) { viewModel.viewCreated() }
        FilledAds.settle()

        viewModel.onGetBonusClicked()
        FilledAds.settle()
        assertEquals(listOf(1, 2), listOf(watches.getWatchesCount(reward), viewModel.rewardedsLeftToWatch.value!!.leftAmount))
    }

    /**
     * Only bombs is set, to 3, so the bonus is 3 bombs. Its toString is the key read above.
     */
    private val reward = ShopReward(hints = null, undos = null, bombs = 3, swaps = null, addNumbers = null, hasNoAds = false)

    /** The free bonus of 3 bombs for three watched videos. */
    private fun freeBombs(graph: AppComponent, watches: RewardsWatchesManager) = FreeBonusViewModel("free_bombs",
        ShopProductRewarded("free_bombs", reward, null, 3, ItemDecor.MEDIUM, false, null), CampaignType.values().first(),
        CampaignEvent.values().first(), graph.campaignsInteractor, watches, TrackCampaignsInteractor(graph.talvotix))
}
