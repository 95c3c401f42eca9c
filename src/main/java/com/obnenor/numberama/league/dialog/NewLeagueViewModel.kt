/*
 * Holds the new-league dialog's state and decides which reward to grant. The premium flag comes
 * from billing, and video states and granted video rewards come from the rewarded video manager. A
 * continue click either closes silently for subscribers or applies the coin-only base reward. A
 * double click sends a campaign event carrying that reward. Applied rewards go to BoosterManager
 * and are then published through rewardConfirmed. All Rx subscriptions are added to
 * compositeDisposable.
 */
package com.obnenor.numberama.league.dialog

import androidx.lifecycle.MutableLiveData
import app.factories.BoosterManager
import b4.addBombs
import b4.addCoins
import b4.addHints
import c8.RemoteConfigRepository
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import h8.Reward
import h8.RewardConverter
import i7.NewLeagueReward
import i7.RewardConfirmation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import k2.RewardSource
import app.campaign.CampaignEvent
import s3.CampaignsRepository
import t2.RewardedVideoManager
import t2.VideoState
import t2.VideoStatus
import app.billing2.BillingManager

class NewLeagueViewModel @Inject constructor(
        private val billingManager: BillingManager,
        private val remoteConfigRepository: RemoteConfigRepository,
        private val rewardedVideoManager: RewardedVideoManager,
        private val boosterManager: BoosterManager,
        private val campaignsRepository: CampaignsRepository

) : BaseViewModel() {
    val isPremium = MutableLiveData<Boolean>()
    /**
     * Starts as Idle, so the fragment's helper has a state before the manager emits.
     */
    val videoState = MutableLiveData<VideoState>().apply { value = VideoState(VideoStatus.Idle) }

    val rewardConfirmed = SingleLiveEvent<RewardConfirmation>()

    val closeWithoutReward = SingleLiveEvent<Unit>()

    /**
     * Only coins are set, from remote config; hints and bombs stay null.
     */
    val baseShopReward: Reward = Reward(
            remoteConfigRepository.coinsReward(), null, null, null, false
    )

    init {
        // Seeded synchronously so the first observer already sees a value. The filter drops
        // emissions equal to the current flag; for example, a second "subscribed" while already
        // true does not re-post.
        isPremium.value = billingManager.subscriptionState().isSubscribed
        val stateChanges = billingManager.observeSubscriptionStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isSubscribed != isPremium.value }
        stateChanges.subscribeBy(onNext = {
                    isPremium.value = it.isSubscribed
                })
                .addTo(compositeDisposable)
    }

    /**
     * Each amount is applied only when it is non-null and positive, so coins of 0 or null are
     * skipped.
     */
    private fun applyReward(reward: Reward) {
        reward.coins?.toInt()?.takeIf { it > 0 }?.let {
            boosterManager.addCoins(it, RewardSource.NEW_LEAGUE)
        }
        reward.hints?.toInt()?.takeIf { it > 0 }?.let {
            boosterManager.addHints(it, RewardSource.NEW_LEAGUE)
        }
        reward.bombs?.toInt()?.takeIf { it > 0 }?.let {
            boosterManager.addBombs(it, RewardSource.NEW_LEAGUE)
        }
    }

    /**
     * Boosters are updated before the event is posted, so the host's callback runs after the
     * reward is already applied.
     */
    private fun confirmReward(reward: Reward, isRewardedVideo: Boolean) {
        applyReward(reward)
        rewardConfirmed.postValue(RewardConfirmation(reward, isRewardedVideo))
    }

    private fun observeVideoState() {
        val rewardObservable = rewardedVideoManager.observeGrantedReward(NewLeagueReward::class)
                .map { it as NewLeagueReward }
        // Errors are swallowed. A granted reward is marked consumed and then applied as a video
        // reward.
        rewardObservable.subscribeBy(onError = {}, onNext = { grantedReward ->
                    rewardedVideoManager.consumeReward()
                    confirmReward(RewardConverter.toReward(grantedReward.reward), isRewardedVideo = true)
                })
                .addTo(compositeDisposable)
        rewardedVideoManager.observeVideoStates()
                .subscribeBy(onNext = { videoState.value = it })
                .addTo(compositeDisposable)
    }

    /**
     * A null flag counts as non-premium and grants the base reward.
     */
    fun continueClicked() {
        when (isPremium.value) {
            true -> {
                closeWithoutReward.call()
            }
            else -> {
                confirmReward(baseShopReward, false)
            }
        }
    }

    /**
     * Only sends the campaign event; it applies no reward itself.
     */
    fun doubleClicked() {
        if (isPremium.value == true) return
        campaignsRepository.sendEvent(
                type = CampaignEvent.NEW_LEAGUE,
                args = mapOf("ARG_VIDEO_REWARD" to NewLeagueReward(baseShopReward))
        )
    }

    /**
     * Each call adds fresh subscriptions, so it should run once per created view.
     */
    fun viewCreated() {
        observeVideoState()
    }

    fun viewDestroyed() {
        rewardedVideoManager.release()
    }
}
