/*
 * Drives the free-bonus screen, where a reward is granted after the user watches a set number of
 * rewarded videos. On creation it publishes how many watches are left, computed from the count
 * stored in RewardsWatchesManager and refreshed whenever that storage changes. After viewCreated,
 * each finished video either stores one more watch or, on the last required one, winds the count
 * back and fires bonusGranted. Video state and whether an ad can be shown are passed into LiveData
 * for the view.
 */
package com.obnenor.numberama.free_bonus

import androidx.lifecycle.MutableLiveData
import app.campaign.CampaignEvent
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.talvotix.sdk.model.CampaignType
import javax.inject.Inject
import kotlin.math.max
import rewards.RewardAdManager
import rewards.RewardState
import rewards.VideoAdStatus
import schedulers.SchedulerFactory
import app.shop.ShopProductRewarded
import rxsupport.subscribeSafely

class FreeBonusViewModel @Inject constructor(
  private val productId: String,
  private val reward: ShopProductRewarded,
  private val type: CampaignType,
  private val campaignEvent: CampaignEvent,
  private val rewardedVideoManager: RewardAdManager,
  private val rewardsWatchesManager: RewardsWatchesManager,
  private val trackCampaignsInteractor: TrackCampaignsInteractor,
) : BaseViewModel() {

  val bonusGranted = SingleLiveEvent<Unit>()
  val videoState = MutableLiveData<RewardState>()

  val rewardCancelState = MutableLiveData<Boolean>()
  val rewardedsLeftToWatch = MutableLiveData<WatchesInfo>()

  private var videoStateObserved = false

  init {
    videoState.value = RewardState(VideoAdStatus.Idle)
    rewardedsLeftToWatch.value = WatchesInfo.DEFAULT

    observeRewardedsLeftToWatchAmount(reward)
  }

  // On the last required watch the stored count for this reward is wound back; otherwise one more watch is stored.
  private fun fillToolOrSaveRewardedWatched(reward: ShopProductRewarded) {
    val watchesInfo = rewardedsLeftToWatch.value
    // Null info counts as the last watch. Example with rewardedAmount 3: stored counts 0, 1 and 2
    // give 3, 2 and 1 left; the third video reaches this branch and decrements by 2, which leaves
    // 0.
    if ((watchesInfo?.leftAmount ?: 1) <= 1) {
      val rewardedAmount = reward.rewardedAmount
      if (rewardedAmount > 1) {
        rewardsWatchesManager.decrementWatches(reward.reward, rewardedAmount - 1)
      }
    } else {
      rewardsWatchesManager.incrementWatches(reward.reward)
    }
  }

  private fun observeRewardedsLeftToWatchAmount(reward: ShopProductRewarded) {
    // max(1, ...) keeps at least one watch pending, so a stored count at or above rewardedAmount
    // still shows 1 left.
    val rewardsLeft = reward.rewardedAmount - rewardsWatchesManager.getWatchesCount(reward.reward)
    rewardedsLeftToWatch.value = WatchesInfo(max(1, rewardsLeft), reward.rewardedAmount)

    rewardsWatchesManager.observeWatchesCount(reward.reward)
      .observeOn(SchedulerFactory.mainThread())
      .subscribe { watches ->
        val rewardsLeft = reward.rewardedAmount - rewardsWatchesManager.getWatchesCount(reward.reward)
        rewardedsLeftToWatch.value = WatchesInfo(max(1, rewardsLeft), reward.rewardedAmount)
      }
      .also { onClearedDisposable.add(it) }
  }

  private fun observeVideoState() {
    rewardedVideoManager.observeRewards(RewardedRequest::class)
      .map(RewardedVideoMapper)
      .subscribeSafely(onNext = { rewarded ->
        val watches = rewardedsLeftToWatch.value?.leftAmount ?: 1
        fillToolOrSaveRewardedWatched(rewarded.shopReward)
        if (watches <= 1) {
          rewardedVideoManager.clearRequest()
          bonusGranted.call()
        }
      }, onError = ErrorIgnorer)
      .also { onClearedDisposable.add(it) }

    rewardedVideoManager.observeStateOf(null)
      .subscribeSafely {
        videoState.value = it
      }
      .also { onClearedDisposable.add(it) }

    rewardedVideoManager.observeCanShow()
      .subscribeSafely {
        rewardCancelState.value = it
      }
      .also { onClearedDisposable.add(it) }
  }

  private fun requestRewarded() {
    rewardedVideoManager.requestReward(RewardedRequest(reward), type, campaignEvent.name, productId)
  }

  fun onGetBonusClicked() {
    trackCampaignsInteractor.trackProductClick(type, productId)
    requestRewarded()
  }

  fun onRetryRewardedClick() {
    requestRewarded()
  }

  fun viewCreated() {
    // Subscriptions live until onCleared, so observing a second time would count each video twice.
    if (videoStateObserved) return
    videoStateObserved = true
    observeVideoState()
  }

  fun viewDestroyed() {
    rewardedVideoManager.reset()
  }

}
