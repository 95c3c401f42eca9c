/*
 * Turns the stages of one interstitial request into splash and popup signals on InterCampaignsVM,
 * plus campaign events and analytics. onAddToQueue stamps splashStartTime, and onReady later
 * measures the wait against it. onReady either runs the show runnable at once or parks it in
 * pendingAction behind the attention popup. Clicks, cancels, errors, closes and full views are
 * reported through the view model's interactor, repository and tracker.
 */
package com.obnenor.numberama.activity.campaigns

import logging.Logger

import app.campaign.CampaignEvent
import com.obnenor.advertizer.ads.FullscreenAd
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsError
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.internal.LoaderSplash
import com.talvotix.sdk.model.internal.PopupSplash
import com.talvotix.sdk.model.internal.Splashscreen
import app.dispatch2.CallbackRunnable2
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import preference.increment
import app.consent4.BundleStringifyMapper
import app.consent4.toMap
import app.consent4.EventFactory
import app.consent4.EventTracker

class InterstitialRequestCallback(
		val viewModel: InterCampaignsVM,
		val splashscreen: Splashscreen,
		val appCampaignEvent: CampaignEvent,
		fail5sec: Long,
		fail300sec: String
):
		FullscreenAd.RequestCallback(fail5sec, fail300sec) {

	override fun onClick() {
		viewModel.trackCampaignsInteractor.trackAdsClick(CampaignType.INTERSTITIAL)
	}

	override fun onAddToQueue() {
		// Must run before onReady, whose wait measurement depends on this stamp.
		viewModel.splashStartTime = System.currentTimeMillis()
		if (splashscreen is LoaderSplash) {
			// minTime is in seconds and converted to millis, e.g. 1.5 becomes 1500.
			viewModel.showSplashWithMinTime.postValue((splashscreen.minTime * 1000L).roundToLong())
		}
	}

	override fun onReady(availableButNotLoading: Boolean, runnable: Runnable?) {
		if (splashscreen is LoaderSplash) {
			viewModel.hideSplash.postValue(Unit)
		}

		// Queued at 10000 ms and ready at 13500 ms gives a diff of 3.5.
		val diff = (System.currentTimeMillis() - viewModel.splashStartTime) / 1000.0
		val splash = splashscreen
		if (splash is PopupSplash) {
			// A forced popup always shows. Otherwise it shows only when availableButNotLoading is
			// false and the wait went past maxWaitingTime, e.g. 3.5 > 3.
			if (splash.isForced || (!availableButNotLoading && diff > splash.maxWaitingTime)) {
				viewModel.pendingAction = runnable

				viewModel.showLoadingInterPopup.postValue(true)
				val analytics = viewModel.analytics
				val event = EventFactory.trackEvent("Interstitial Attention Screen")
				analytics.eventSink.track(event)
				Logger.d("TrackEvent: ${event.name} with ${event.params?.toString()}")

				// Scheduled splash.time seconds later on the io scheduler. The return below skips
				// running the runnable here, so it waits in pendingAction.
				io.reactivex.rxjava3.schedulers.Schedulers.io().scheduleDirect(CallbackRunnable2(viewModel, 1), (splash.time * 1000L).roundToLong(), TimeUnit.MILLISECONDS)
				return
			}
		}

		// With no popup, the ad action runs straight away; a null runnable does nothing.
		runnable?.run()
	}

	override fun onCanceled(adsCancel: AdsCancel) {
		if (splashscreen is LoaderSplash) {
			viewModel.hideSplash.postValue(Unit)
		}

		viewModel.trackCampaignsInteractor.trackImpressionFail(CampaignType.INTERSTITIAL, adsCancel.message)
	}

	override fun onError(adsError: AdsError) {
		if (splashscreen is LoaderSplash) {
			viewModel.hideSplash.postValue(Unit)
		}

		// Only errors send INTER_FAILED; cancels are tracked as impression failures alone.
		viewModel.campaignsRepository.sendEvent(
				CampaignEvent.INTER_FAILED,
				mapOf("interSource" to appCampaignEvent.source)
		)
		viewModel.trackCampaignsInteractor.trackImpressionFail(CampaignType.INTERSTITIAL, adsError.message)
	}

	override fun onClosed(shouldReward: Boolean) {
		viewModel.campaignsRepository.sendEvent(
				CampaignEvent.INTER_CLOSED,
				mapOf("source" to appCampaignEvent.source)
		)
	}


	override fun onCompleteShown() {
		// Increments the counter, then reads it back, so counter already counts this view.
		viewModel.appInfoRepository.preferences.getInt(0, "inters_watched_counter").increment()
		val counter = (viewModel.appInfoRepository.preferences.getInt(
				0,
				"inters_watched_counter"
		).get() as Number).toInt()

		// track event
		val analytics = viewModel.analytics
		val showedEvent = EventFactory.trackEvent(
				"Interstitial Showed", "Source" to appCampaignEvent.source
		)
		val showedParams = showedEvent.params.toMap(BundleStringifyMapper)
		analytics.analyticsLogger.trackCustomEvent(showedEvent.name, showedParams)
		analytics.eventSink.track(showedEvent)
		Logger.d("TrackEvent: ${showedEvent.name} with ${showedEvent.params?.toString()}")

		val appPrefs = analytics.preferences.preferences

		// Counts 5 and 10 are tracked only within 24 hours of gdpr_accept_date, both as a d0 event
		// and as an Adjust event.
		if (counter == 5 || counter == 10) {
			val gdprDate = appPrefs.getLong(0L, "gdpr_accept_date").get() as Long
			val installDate = System.currentTimeMillis() - gdprDate
			if (installDate <= TimeUnit.HOURS.toMillis(24)) {
				val watchedEvaluated = "d0_${counter}_interstitials_videos"
				analytics.eventSink.track(EventFactory.trackEvent(watchedEvaluated))
				EventTracker.trackAdjustEvent(
						EventFactory.trackEvent(
								when (counter) {
									5 -> "883aj7"
									10 -> "srrltw"
									else -> ""
								}
						)
				)
			}
		}

		// Each of these milestones fires once per install. The name is checked against and then
		// added to the oneShotEvents set, e.g. 35 tracks inter_35_reward_25_watched only the first
		// time.
		if (listOf(15, 35, 70, 100, 150).contains(counter)) {
			val watchedEp = when (counter) {
				15 -> "inter_15_reward_10_watched"
				35 -> "inter_35_reward_25_watched"
				70 -> "inter_70_reward_50_watched"
				100 -> "inter_100_reward_70_watched"
				150 -> "inter_150_reward_100_watched"
				else -> ""
			}
			val events = appPrefs.getStringSet("oneShotEvents", emptySet<String>()).get() as Set<String>

			if (!events.contains(watchedEp)) {
				analytics.eventSink.track(EventFactory.trackEvent(watchedEp))
				analytics.addOneShotEvent(watchedEp)
			}
		}
	}
}
