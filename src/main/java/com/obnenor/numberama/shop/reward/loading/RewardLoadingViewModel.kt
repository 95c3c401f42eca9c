package com.obnenor.numberama.shop.reward.loading

import Ze.d
import androidx.lifecycle.MutableLiveData
import app.campaign.CampaignEvent
import com.obnenor.numberama.activity.campaigns.RewardPayload
import com.obnenor.numberama.base.vm.BaseViewModel
import com.talvotix.sdk.model.CampaignType
import rewards.RewardAdManager
import rewards.RewardState
import rewards.VideoAdStatus
import javax.inject.Inject

/**
 * Holds the rewarded video state for the loading dialog. The reward, event and type come from the
 * dialog arguments.
 */
class RewardLoadingViewModel @Inject constructor(
    private val reward: RewardPayload,
    private val campaignEvent: CampaignEvent,
    private val campaignType: CampaignType,
    private val rewardedVideoManager: RewardAdManager
) : BaseViewModel() {

    /**
     * Starts as Loading, so progress shows before the manager emits anything.
     */
    val videoState: MutableLiveData<RewardState> =
        MutableLiveData<RewardState>().also { it.value = RewardState(VideoAdStatus.Loading) }

    val rewardCancelState: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().also { it.value = false }

    /**
     * Both subscriptions are held by onClearedDisposable and live until the view model is cleared.
     */
    private fun observeVideoState() {
        onClearedDisposable.a(
            d.h(rewardedVideoManager.observeState(null), null, null, { state: RewardState -> videoState.value = state }, 3)
        )
        onClearedDisposable.a(
            d.h(rewardedVideoManager.observeCanShow(), null, null, { canCancel: Boolean -> rewardCancelState.value = canCancel }, 3)
        )
    }

    fun retryClicked() {
        rewardedVideoManager.requestReward(
            reward = reward,
            campaignType = campaignType,
            trigger = campaignEvent.name,
            action = reward.buttonTitle ?: ""
        )
    }

    fun viewCreated() {
        observeVideoState()
    }

    fun viewDestroyed() {
        rewardedVideoManager.reset()
    }
}
