/*
 * Drives the rewarded-video flow for the come-back bonus. init subscribes to three ad-manager
 * streams: results of type RewardedVideoResult, the ad state, and whether an ad can show. Each
 * subscription is disposed when the view model is cleared. Watch and retry both request a video
 * tagged with the campaign event name and the product id. A delivered result emits a doubled copy
 * of the reward, clears the request and tracks acceptance.
 */
package com.obnenor.numberama.shop.reward.free

import app.consent4.EventTracker
import androidx.lifecycle.MutableLiveData
import app.campaign.CampaignEvent
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.talvotix.sdk.model.CampaignType
import javax.inject.Inject
import rewards.RewardAdManager
import rewards.RewardState
import rewards.VideoAdStatus
import io.reactivex.rxjava3.kotlin.subscribeBy
import shop.DoubledRewardFactory
import app.shop.ShopReward

class ComeBackBonusViewModel @Inject constructor(
    private val productId: String,
    private val reward: ShopReward,
    private val campaignEvent: CampaignEvent,
    private val rewardedVideoManager: RewardAdManager,
    private val trackCampaignsInteractor: TrackCampaignsInteractor,
    private val appAnalytics: EventTracker,
) : BaseViewModel() {

    /**
     * Starts as Idle, so the first render has a state before the manager emits anything.
     */
    val videoState: MutableLiveData<RewardState> =
        MutableLiveData<RewardState>().apply { value = RewardState(VideoAdStatus.Idle) }

    val rewardCancelState = MutableLiveData<Boolean>()

    val doubleRewardGranted = SingleLiveEvent<ShopReward>()

    init {
        observeVideoState()
    }

    private fun observeVideoState() {
        // Only results of this class arrive here, so the cast holds; errors are ignored.
        rewardedVideoManager.observeRewards(RewardedVideoResult::class)
            .map { it as RewardedVideoResult }
            .subscribeBy(
                onError = {},
                onNext = {
                    doubleRewardGranted.value = DoubledRewardFactory.create(reward)
                    rewardedVideoManager.clearRequest()
                    appAnalytics.trackComeBackBonus(true)
                },
            )
            .also { onClearedDisposable.add(it) }

        // Mirrors each ad state into videoState for the fragment to render.
        rewardedVideoManager.observeStateOf(null)
            .subscribeBy { videoState.value = it }
            .also { onClearedDisposable.add(it) }

        // Feeds the fragment's close-button visibility.
        rewardedVideoManager.observeCanShow()
            .subscribeBy { rewardCancelState.value = it }
            .also { onClearedDisposable.add(it) }
    }

    private fun requestRewardedVideo() {
        rewardedVideoManager.requestReward(
            reward = RewardedVideoResult(),
            campaignType = CampaignType.REWARDED_VIDEO,
            adType = campaignEvent.name,
            productId = productId,
        )
    }

    fun closeClicked() {
        // false records that the bonus was taken without watching the video.
        appAnalytics.trackComeBackBonus(false)
    }

    fun doubleClicked() {
        // Watch taps are tracked as a product click before the request; retries are not.
        trackCampaignsInteractor.trackProductClick(CampaignType.REWARDED_VIDEO, productId)
        requestRewardedVideo()
    }

    fun retryClicked() {
        requestRewardedVideo()
    }

    fun viewDestroyed() {
        // Called from the fragment's onDestroyView.
        rewardedVideoManager.reset()
    }
}
