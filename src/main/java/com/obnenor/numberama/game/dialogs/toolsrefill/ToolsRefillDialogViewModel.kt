/*
 * Drives a dialog where rewarded videos refill a booster tool, possibly after several watches.
 * init seeds and follows how many watches remain for the product, then subscribes to reward
 * grants, ad status and can-show flags. Clicks request a video tagged with the campaign event and
 * booster type. A grant fills the tool when at most one watch remained, otherwise it is stored as
 * a watch. All subscriptions live in onClearedDisposable.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill

import androidx.lifecycle.MutableLiveData
import app.campaign.CampaignEvent
import app.consent4.EventTracker
import app.inapp.CampaignBannerType
import app.shop.ShopProductRewarded
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.free_bonus.RewardsWatchesManager
import com.obnenor.numberama.free_bonus.WatchesInfo
import com.talvotix.sdk.model.CampaignType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import kotlin.math.max
import rewards.RewardAdManager
import rewards.RewardState
import rewards.VideoAdStatus

class ToolsRefillDialogViewModel @Inject constructor(
    private val fillToolInteractor: BoosterToolDispatcher,
    private val appAnalytics: EventTracker,
    private val rewardsWatchesManager: RewardsWatchesManager,
    private val rewardedVideoManager: RewardAdManager,
    private val trackCampaignsInteractor: TrackCampaignsInteractor
) : BaseViewModel() {
    private lateinit var appCampaignEvent: CampaignEvent
    private lateinit var productId: String
    /**
     * Starts at Idle so observers have a status before the ad manager emits one.
     */
    val videoState = MutableLiveData<RewardState>().apply { value = RewardState(VideoAdStatus.Idle) }
    val rewardCancelState = MutableLiveData<Boolean>()
    val onAccessGranted = SingleLiveEvent<Unit>()

    /**
     * Holds WatchesInfo.DEFAULT until init seeds it from the stored count.
     */
    val rewardedsLeftToWatch = MutableLiveData<WatchesInfo>().apply { value = WatchesInfo.DEFAULT }

    /**
     * A missing count counts as 1, so the tool is filled. On a fill for a product needing several
     * watches, rewardedAmount - 1 stored watches are removed, e.g. 3 required: the two stored
     * watches are dropped when the third grant fills.
     */
    private fun fillToolOrSaveRewardedWatched(
        it: ShopProductRewarded,
        type: BoosterType,
        amount: Int
    ) { if ((rewardedsLeftToWatch.value?.leftAmount ?: 1) <= 1) {
        fillToolInteractor.useBooster(type, amount, CampaignBannerType.REWARD)
        if (it.rewardedAmount > 1)
            rewardsWatchesManager.decrementWatches(it.reward, it.rewardedAmount - 1)
    } else {
        rewardsWatchesManager.incrementWatches(it.reward)
    } }

    /**
     * leftAmount is max(1, rewardedAmount - stored watches), so it never drops below 1: 3 required
     * with 2 stored gives 1, and the next grant fills. The same formula re-runs on the main thread
     * each time the stored count changes.
     */
    private fun observeRewardedsLeftToWatchAmount(rewarded: ShopProductRewarded) {
        rewardedsLeftToWatch.value =
            WatchesInfo(
                max(
                    1,
                    rewarded.rewardedAmount - rewardsWatchesManager.getWatchesCount(rewarded.reward)
                ), rewarded.rewardedAmount
            )

        val watchesDisposable = rewardsWatchesManager.observeWatchesCount(rewarded.reward)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rewardedsLeftToWatch.value =
                    WatchesInfo(
                        max(
                            1,
                            rewarded.rewardedAmount - rewardsWatchesManager.getWatchesCount(
                                rewarded.reward
                            )
                        ), rewarded.rewardedAmount
                    )
            }
        onClearedDisposable.add(watchesDisposable)
    }

    private fun observeVideoState() {
        // Errors are swallowed; each granted reward fills the tool.
        val rewardsDisposable = rewardedVideoManager.observeRewards { it is ToolsRefillParams }.map {
                it as ToolsRefillParams
            }.subscribeBy(
            onError = {},
            onNext = {
                val anyAvailableBefore = (rewardedsLeftToWatch.value?.leftAmount ?: 1) > 1
                fillToolOrSaveRewardedWatched(it.shopProduct, it.type, it.amount)
                if (!anyAvailableBefore) {
                    // Only reached when this grant took the fill branch, so access is signalled
                    // once per fill.
                    onAccessGranted.call()
                }
                // Cleared so the next refill dialog is not handed this watch once more.
                rewardedVideoManager.clearRequest()
            }
        )
        onClearedDisposable.add(rewardsDisposable)

        // Ad status is copied straight into videoState for the view.
        val stateDisposable = rewardedVideoManager.observeStateOf(null).subscribeBy(onNext = {
            videoState.value = it
        })
        onClearedDisposable.add(stateDisposable)

        val canShowDisposable = rewardedVideoManager.observeCanShow().subscribeBy(onNext = {
            rewardCancelState.value = it
        })
        onClearedDisposable.add(canShowDisposable)

    }

    /**
     * The placement name joins event and booster names, e.g. event E with booster B gives "E_B";
     * init must have run, or reading the event throws.
     */
    private fun requestRewardedVideo(type: BoosterType, amount: Int, product: ShopProductRewarded) {
        val mappedParams = ToolsRefillParams(type, amount, product)
        rewardedVideoManager.requestReward(
            mappedParams,
            CampaignType.REWARDED_VIDEO,
            "${appCampaignEvent.name}_${type.name}",
            productId
        )
    }

    /**
     * The count must be seeded before rewards are observed, so the first reward sees the stored
     * progress. productId and the event must be set before any click, or the lateinit read throws.
     * Only the first call adds subscriptions.
     */
    fun init(productId: String, rewarded: ShopProductRewarded, event: CampaignEvent) {
        // An unset productId marks the first call; later calls only replace productId and event.
        val firstInit = !::productId.isInitialized
        if (firstInit) observeRewardedsLeftToWatchAmount(rewarded)
        this.productId = productId
        this.appCampaignEvent = event
        if (firstInit) observeVideoState()
    }

    fun onRewardedClick(type: BoosterType, amount: Int, rewarded: ShopProductRewarded) {
        trackCampaignsInteractor.trackProductClick(CampaignType.REWARDED_VIDEO, productId)
        requestRewardedVideo(type, amount, rewarded)
    }

    /**
     * Retries request the video again without tracking another product click.
     */
    fun onRetryRewardedClick(type: BoosterType, amount: Int, rewarded: ShopProductRewarded) {
        requestRewardedVideo(type, amount, rewarded)
    }

    fun viewDestroyed() {
        // Resets the shared ad manager when the dialog's view goes away.
        rewardedVideoManager.reset()
    }
}
