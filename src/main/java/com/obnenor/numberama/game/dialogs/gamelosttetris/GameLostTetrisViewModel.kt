/*
 * Backs the dialog's continue action. viewCreated subscribes to the reward manager: a reward that
 * is a RewardedVideoRequest fires respawnGranted, and each ad status update is posted to
 * videoState. onContinueClicked grants the respawn at once for premium users. For everyone else,
 * it asks the campaign finder for the CHALLENGE_LOST campaign with a new request attached, and the
 * reward subscription later delivers the result. onCloseDialog, which viewDestroyed also runs,
 * drops the subscriptions and resets the reward manager.
 */
package com.obnenor.numberama.game.dialogs.gamelosttetris

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import app.billing2.BillingManager
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import rewards.RewardAdManager
import rewards.RewardState
import rewards.VideoAdStatus

@StabilityInferred(parameters = 0)
class GameLostTetrisViewModel @Inject constructor(
    private val billingManager : BillingManager,
    private val rewardedVideoManager: RewardAdManager,
    private val campaignsRepository: CampaignFinder,

    ) : BaseViewModel() {

    /**
     * Starts as Idle so that an observer gets a state before any ad update arrives.
     */
    val videoState = MutableLiveData<RewardState>().apply { value = RewardState(VideoAdStatus.Idle) }
    val respawnGranted = SingleLiveEvent<Unit>()
    /**
     * Read once at construction, so a purchase made while this view model lives does not change
     * it.
     */
    val isPremium: Boolean = billingManager.isPremium()
    /**
     * Holds only view-scoped subscriptions. clear() leaves it usable, so a later viewCreated can
     * subscribe again.
     */
    private val viewCompositeDisposable = CompositeDisposable()

    private fun observeVideoState() {
        // Only rewards of type RewardedVideoRequest grant a respawn. The request is cleared after,
        // so the next loss's dialog is not handed this reward again.
        rewardedVideoManager.observeRewards { it is RewardedVideoRequest }.subscribeBy { _ ->
            respawnGranted.call()
            rewardedVideoManager.clearRequest()
        }.addTo(viewCompositeDisposable)
        rewardedVideoManager.observeStateOf(null).subscribeBy { state ->
            videoState.value = state
        }.addTo(viewCompositeDisposable)
    }

    private fun requestVideo() {
        // Each click attaches a fresh request under the ARG_VIDEO_REWARD key.
        val request = RewardedVideoRequest()
        campaignsRepository.findCampaign(CampaignEvent.CHALLENGE_LOST, attachment = mapOf("ARG_VIDEO_REWARD" to request))
    }

    fun onCloseDialog() {
        viewCompositeDisposable.clear()
        rewardedVideoManager.reset()
    }

    fun onContinueClicked() {
        if (isPremium) {
            respawnGranted.call()
        } else {
            requestVideo()
        }
    }

    fun viewCreated() {
        observeVideoState()
    }

    fun viewDestroyed() {
        onCloseDialog()
    }
}
