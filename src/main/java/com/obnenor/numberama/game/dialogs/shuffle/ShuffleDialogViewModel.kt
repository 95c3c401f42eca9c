/*
 * Decides when the shuffle is granted. It is granted at once when ads are off or the device is
 * offline; otherwise it follows a rewarded video requested through a campaign lookup tagged with
 * ShuffleDialogState. Subscriptions to the reward manager start in init and last until the view
 * model is cleared, feeding videoState, rewardCancelState and the one-shot shuffleGranted event.
 * After a no-fill error and at least one retry, the next state grants the shuffle without a video.
 */
package com.obnenor.numberama.game.dialogs.shuffle

import androidx.lifecycle.MutableLiveData
import app.shop.christmas.AdsInteractor
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.retry.ConnectivityManager2
import app.util.ui.isNetworkConnected
import logging.Logger
import rewards.RewardAdManager
import rewards.RewardState
import rewards.RewardedError
import rewards.VideoAdStatus
import rewards.errorOf
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject

class ShuffleDialogViewModel @Inject constructor(
    private val adsInteractor: AdsInteractor,
    private val rewardedVideoManager: RewardAdManager,
    private val campaignsRepository: CampaignFinder,
    private val connectivityManager: ConnectivityManager2,
) : BaseViewModel() {
    /**
     * Counts retry clicks and is never reset, so it holds for the view model's whole lifetime.
     */
    private var retryClickAmount = 0
    /**
     * Set by any no-fill error and never cleared.
     */
    private var hadNoFill = false

    val shuffleGranted = SingleLiveEvent<Unit>()
    /**
     * Read once, at construction; later changes are not picked up.
     */
    val isAdsEnabled: Boolean = adsInteractor.isAdsEnabled()
    /**
     * Starts as Idle, so the helper has something to render before the reward manager emits.
     */
    val videoState = MutableLiveData<RewardState>().apply { value = RewardState(VideoAdStatus.Idle) }

    val rewardCancelState = MutableLiveData<Boolean>()

    init {
        observeVideoState()
    }

    private fun observeVideoState() {
        // Rewards tagged with ShuffleDialogState, the argument passed by requestRewarded, grant the
        // shuffle. The request is cleared after, so the next shuffle dialog is not handed this
        // reward.
        rewardedVideoManager.observeRewards { it is ShuffleDialogState }.subscribeBy {
            shuffleGranted.call()
            rewardedVideoManager.clearRequest()
        }.addTo(onClearedDisposable)

        // Each emitted state first records a no-fill error, then checks the fallback. For example,
        // with retryClickAmount at 1 and an earlier no-fill, any state grants the shuffle and
        // Complete is shown instead.
        rewardedVideoManager.observeStateOf(null)
            .subscribeBy { state ->
                if(state.state ==  VideoAdStatus.Error &&
                    errorOf(state) == RewardedError.NoFill)
                {
                    hadNoFill = true
                }
                if (!grantIfTooManyTimes()) videoState.value = state
                else {
                    videoState.value = RewardState(VideoAdStatus.Complete)
                }
            }
            .addTo(onClearedDisposable)

        // To check and manage the Reward Cancel Configuration
        rewardedVideoManager.observeCanShow()
            .subscribeBy { show -> rewardCancelState.value = show }
            .addTo(onClearedDisposable)
    }

    private fun grantIfTooManyTimes(): Boolean {
        // Both conditions are needed: a retry alone, or a no-fill alone, still passes the real
        // video state through.
        if (retryClickAmount >= 1 && hadNoFill) {
            Logger.i("Shuffle granted - $retryClickAmount retries happened")
            shuffleGranted.call()
            return true
        } else {
            return false
        }
    }

    private fun requestRewarded() {
        // The ShuffleDialogState attachment is what observeRewards later matches in order to grant
        // the shuffle.
        campaignsRepository.findCampaign(
            CampaignEvent.SHUFFLE_BUTTON,
            attachment = mapOf("ARG_VIDEO_REWARD" to ShuffleDialogState())
        )
    }

    val isAdBadgeEnabled: Boolean
        get() = connectivityManager.context.isNetworkConnected && isAdsEnabled

    fun onContinueClicked(hasNetwork: Boolean) {
        if (isAdsEnabled && hasNetwork) requestRewarded()
        else shuffleGranted.call()
    }

    fun onRetryRewardedClick() {
        retryClickAmount += 1
        requestRewarded()
    }

    fun viewDestroyed() {
        rewardedVideoManager.reset()
    }
}
