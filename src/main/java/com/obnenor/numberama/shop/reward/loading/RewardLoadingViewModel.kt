/*
 * Holds the video state and close-button flag that RewardLoadingDialogFragment renders, feeds both
 * from RewardAdManager subscriptions, and asks the manager for the reward on retry. videoState
 * starts at Loading and rewardCancelState at false until the subscriptions emit. viewCreated
 * starts the subscriptions once, and they are added to onClearedDisposable. viewDestroyed resets
 * the manager.
 */
package com.obnenor.numberama.shop.reward.loading

import io.reactivex.rxjava3.kotlin.subscribeBy
import androidx.lifecycle.MutableLiveData
import app.campaign.CampaignEvent
import com.obnenor.numberama.activity.campaigns.RewardPayload
import com.obnenor.numberama.base.vm.BaseViewModel
import com.talvotix.sdk.model.CampaignType
import rewards.RewardAdManager
import rewards.RewardState
import rewards.VideoAdStatus
import javax.inject.Inject

class RewardLoadingViewModel @Inject constructor(
    private val reward: RewardPayload,
    private val campaignEvent: CampaignEvent,
    private val campaignType: CampaignType,
    private val rewardedVideoManager: RewardAdManager
) : BaseViewModel() {

    val videoState: MutableLiveData<RewardState> =
        MutableLiveData<RewardState>().also { it.value = RewardState(VideoAdStatus.Loading) }

    val rewardCancelState: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().also { it.value = false }

    /**
     * Guards against subscribing twice when the fragment recreates its view for the same view
     * model.
     */
    private var observingVideoState = false

    private fun observeVideoState() {
        onClearedDisposable.add(
            rewardedVideoManager.observeStateOf(null).subscribeBy(onNext = { state: RewardState -> videoState.value = state })
        )
        onClearedDisposable.add(
            rewardedVideoManager.observeCanShow().subscribeBy(onNext = { canCancel: Boolean -> rewardCancelState.value = canCancel })
        )
    }

    fun retryClicked() {
        rewardedVideoManager.requestReward(
            reward = reward,
            campaignType = campaignType,
            adType = campaignEvent.name,
            productId = reward.label ?: ""
        )
    }

    fun viewCreated() {
        if (observingVideoState) return
        observingVideoState = true
        observeVideoState()
    }

    fun viewDestroyed() {
        rewardedVideoManager.reset()
    }
}
