package com.obnenor.numberama.free_bonus

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.campaign.CampaignEvent
import app.inapp.ItemDecor
import app.shop.ShopProductRewarded
import app.shop.ShopReward
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.app.App
import com.talvotix.sdk.model.CampaignType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FreeBonusAfterVideosTest {

    @After
    fun tearDown() { StandInAds.fill = false }

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun theFreeBonusComesWithTheThirdWatchedVideoAndTheCountStartsOver() {
        val app = RuntimeEnvironment.getApplication() as App
        val graph = app.appComponent
        app.getSharedPreferences("gdpr", Context.MODE_PRIVATE).edit().putBoolean("granted", true).commit()
        graph.advertizer.setEnabled(true)
        graph.advertizer.attachActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        StandInAds.fill = true
        val reward = ShopReward(hints = null, undos = null, bombs = 3, swaps = null, addNumbers = null, hasNoAds = false)
        val product = ShopProductRewarded("free_bombs", reward, null, 3, ItemDecor.MEDIUM, false, null)
        val watches = RewardsWatchesManager(graph.preferences)
        val viewModel = FreeBonusViewModel("free_bombs", product, CampaignType.values().first(), CampaignEvent.values().first(),
            graph.campaignsInteractor, watches, TrackCampaignsInteractor(graph.talvotix))
        var granted = 0
        viewModel.bonusGranted.observeForever { granted++ }
        viewModel.viewCreated()
        settle()

        val left = mutableListOf<Int>()
        repeat(3) {
            left += viewModel.rewardedsLeftToWatch.value!!.leftAmount
            viewModel.onGetBonusClicked()
            settle()
        }
        assertEquals(listOf(3, 2, 1), left)
        assertEquals(1, granted)
        assertEquals(0, watches.loadWatches()[reward.toString()] ?: 0)
        assertEquals(3, viewModel.rewardedsLeftToWatch.value!!.leftAmount)
    }
}
