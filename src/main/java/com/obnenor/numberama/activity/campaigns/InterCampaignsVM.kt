package com.obnenor.numberama.activity.campaigns

import androidx.lifecycle.MutableLiveData
import app.campaign.CampaignFinder
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.base.vm.SingleLiveEvent
import javax.inject.Inject
import app.store.AppInfoRepository
import app.consent4.EventTracker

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
	 * Holds the ad runnable while the attention popup shows; set in
	 * InterstitialRequestCallback.onReady.
	 */
	var pendingAction: Runnable? = null
	/**
	 * Epoch milliseconds set in onAddToQueue; 0 until a request is first queued.
	 */
	var splashStartTime = 0L

	val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
}
