/*
 * Runs Advertizer's rewarded path against StandInAds, whose fill flag decides whether an ad is
 * there, and records each callback as a string in the order it arrives. setUp writes a granted
 * flag to the gdpr preferences, builds and enables the Advertizer, attaches an activity and drains
 * the looper; each test then requests an ad and drains the looper again before comparing the
 * events.
 */
package com.obnenor.advertizer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.applovin.mediation.ads.StandInAds
import com.obnenor.advertizer.ads.FullscreenAd
import com.obnenor.advertizer.common.AdsError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardedVideoTest {
    private val events = mutableListOf<String>()
    private val callback = object : FullscreenAd.RequestCallback() {
        override fun onStartShow() { events += "start" }
        override fun onCompleteShown() { events += "reward" }
        override fun onClosed(completed: Boolean) { events += "closed $completed" }
        override fun onError(error: AdsError) { events += "error ${error.message}" }
    }
    private lateinit var advertizer: Advertizer

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes the preference at once, before the Advertizer is built.
        app.getSharedPreferences("gdpr", Context.MODE_PRIVATE).edit().putBoolean("granted", true).commit()
        advertizer = Advertizer(app) { rewardedAdUnitId = "rewarded" }
        advertizer.setEnabled(true)
        advertizer.attachActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // fill is a shared static flag; noFillReportsAnError relies on it being false.
        StandInAds.fill = false
    }

    @Test
    fun completedVideoGrantsTheReward() {
        StandInAds.fill = true
        advertizer.requestFullScreenAd(FullscreenAd.Type.REWARDED, callback)
        shadowOf(Looper.getMainLooper()).idle()
        // With fill, the show starts, the reward comes, then the close reports completion, in that
        // order.
        assertEquals(listOf("start", "reward", "closed true"), events)
    }

    @Test
    fun noFillReportsAnError() {
        advertizer.requestFullScreenAd(FullscreenAd.Type.REWARDED, callback)
        shadowOf(Looper.getMainLooper()).idle()
        // Without fill only the error arrives: no start and no close.
        assertEquals(listOf("error No Fill"), events)
    }
}
