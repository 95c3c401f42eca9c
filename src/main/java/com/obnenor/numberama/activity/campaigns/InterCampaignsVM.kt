/*
 * Holds the UI signals and shared state for showing interstitial campaigns, and starts each ad
 * request. Every request gets its own InterstitialRequestCallback, which writes splashStartTime
 * and pendingAction back into this view model. The callback also posts to the three signals
 * declared by CampaignLifecycleListener, which the screen observes. Through this view model the
 * callback also reaches the tracking interactor, campaign repository, event tracker and app info
 * repository.
 */
package com.obnenor.numberama.activity.campaigns

import androidx.lifecycle.MutableLiveData
import app.campaign.CampaignFinder
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.base.vm.SingleLiveEvent
import javax.inject.Inject
import app.store.AppInfoRepository
import app.consent4.EventTracker
import app.campaign.CampaignEvent
import com.obnenor.advertizer.ads.FullscreenAd
import com.talvotix.sdk.model.InterstitialCampaign
import com.talvotix.sdk.model.internal.LoaderSplash
import com.talvotix.sdk.model.internal.NoSplash
import com.talvotix.sdk.model.internal.PopupSplash
import kotlin.math.roundToLong

class InterCampaignsVM @Inject constructor(
		val trackCampaignsInteractor: TrackCampaignsInteractor,
		val campaignsRepository: CampaignFinder,
		val analytics: EventTracker,
		val advertizer: Advertizer,
		val appInfoRepository: AppInfoRepository
): CampaignLifecycleListener {
	override val showSplashWithMinTime = SingleLiveEvent<Long>()
	override val hideSplash = SingleLiveEvent<Unit>()
	override val showLoadingInterPopup = MutableLiveData<Boolean>()
	/**
	 * The show action held back while the attention popup is up. The callback's onReady sets it;
	 * it stays null until then.
	 */
	var pendingAction: Runnable? = null
	/**
	 * Wall-clock millis when the current request was queued. onReady subtracts it from the ready
	 * time and divides by 1000 to get the wait in seconds.
	 */
	var splashStartTime = 0L

	val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

	/**
	 * Asks the ad network for the campaign's interstitial; the splash, the attention popup and the
	 * tracking follow the request (InterstitialRequestCallback). The request gives up after the
	 * splash's timeout (the loader's maximum time), in seconds.
	 */
	fun requestInterstitial(campaign: InterstitialCampaign, event: CampaignEvent) {
		val splash = campaign.splash
		// The when is exhaustive over the three splash kinds. A loader gives its maxTime and the
		// others their timeout, e.g. 4.6 rounds to 5 below.
		val timeout = when (splash) {
			is LoaderSplash -> splash.maxTime
			is PopupSplash -> splash.timeout
			is NoSplash -> splash.timeout
		}
		// The rounded timeout and the event's source go to the callback, which passes them on to
		// the RequestCallback base constructor.
		advertizer.requestFullScreenAd(
				FullscreenAd.Type.INTERSTITIAL,
				InterstitialRequestCallback(this, splash, event, timeout.roundToLong(), event.source)
		)
	}
}
