/*
 * Drives the free daily bonus dialog. It claims the bonus through the manager and grants each
 * booster through the dispatcher, either at once or, for the violet double, after a rewarded
 * video. A premium flag mirrors the billing state. Results go out as single events for the claim
 * animation, ad errors and closing. Every subscription is added to onClearedDisposable, and
 * onCleared also resets the reward manager.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import app.consent4.EventTracker
import androidx.lifecycle.MutableLiveData
import app.billing2.BillingManager
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterToolDispatcher
import com.obnenor.numberama.shop.BonusType
import app.inapp.CampaignBannerType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import rewards.RewardAdManager
import rewards.RewardedError
import rewards.VideoAdStatus
import rewards.errorOf
import analytics.ShopOpenedSource
import javax.inject.Inject

class FreeDailyBonusViewModel @Inject constructor(
        private val bonuses: List<FreeDailyBonusData>,
        private val billingManager: BillingManager,
        private val freeDailyBonusManager: FreeDailyBonusManager,
        private val bonusType: BonusType,
        private val fillToolInteractor: BoosterToolDispatcher,
        private val rewardedVideoManager: RewardAdManager,
        private val campaignsRepository: CampaignFinder,
        private val appAnalytics: EventTracker,
        private val source: ShopOpenedSource
) : BaseViewModel() {

    /**
     * The flag starts from the current subscription state and then follows purchase-state changes.
     * The filter compares against the LiveData's own value, so only real changes are set, and
     * observeOn keeps setValue on the main thread as LiveData requires.
     */
    val isPremium: MutableLiveData<Boolean>

    val closeDialogEvent = SingleLiveEvent<ShopOpenedSource>()
    val rewardedErrorEvent = SingleLiveEvent<RewardedError>()
    val showClaimAnimationEvent = SingleLiveEvent<BonusClaimData>()

    init {

        isPremium = MutableLiveData<Boolean>().apply {
            value = billingManager.isSubscriptionActive

            onClearedDisposable += billingManager.observePurchaseState()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isActive() != value }
                .subscribeBy(onNext = { this.value = it.isActive() })
        }

        observeReward()
    }

    /**
     * Each entry is applied separately with the FREE_BONUS banner type; an empty list grants
     * nothing.
     */
    private fun grantBoosters(grantedBoosters: List<FreeDailyBonusData>) {
        grantedBoosters.forEach {
            fillToolInteractor.useBooster(
                it.type,
                it.count,
                CampaignBannerType.FREE_BONUS
            )
        }
    }

    private fun observeReward() {

        // Within this class, this is the only place the violet double is claimed and granted. The
        // counts carried by the reward are already doubled, the animation event is marked doubled,
        // and the request is cleared afterwards.
        rewardedVideoManager.observeRewards(FreeDailyBonusReward::class)
            .map { it as FreeDailyBonusReward }
            .subscribeBy(
                onNext = { reward ->
                    freeDailyBonusManager.claimBonus(bonusType)
                    grantBoosters(reward.bonuses)
                    showClaimAnimationEvent.value = BonusClaimData(reward.bonuses, true)
                    rewardedVideoManager.clearRequest()
                }
            ).also(onClearedDisposable::add)

        // Only the Error state is acted on. postValue is used because this stream is not switched
        // to the main thread.
        rewardedVideoManager.observeStateOf(FreeDailyBonusReward::class)
            .subscribeBy(
                onNext = { rs ->
                    if (rs.state == VideoAdStatus.Error) {
                        errorOf(rs)?.let { rewardedErrorEvent.postValue(it) }
                    }
                }
            ).also(onClearedDisposable::add)
    }

    private fun startVioletX2RewardFlow() {
        // Counts are doubled up front, so 3 hints become 6, while type and point are kept. Nothing
        // is claimed or granted here; that waits for the reward subscription in observeReward.
        val currentPack = bonuses.map { item ->
            FreeDailyBonusData(item.type, item.count * 2, item.viewPoint)
        }
        val reward = FreeDailyBonusReward(ArrayList(currentPack))
        val args = mapOf("ARG_VIDEO_REWARD" to reward)
        campaignsRepository.trackEvent(CampaignEvent.GIFT_VIOLET_DOUBLE_REWARDED, params = args)
    }

    /**
     * The plain claim claims before granting and sends no claim animation event.
     */
    fun onClaimClicked() {
        appAnalytics.trackGiftVioletTapped(GiftVioletResult.CLAIM)
        freeDailyBonusManager.claimBonus(bonusType)
        grantBoosters(bonuses)
    }

    fun onClaimX2Clicked() {
        // A golden bonus is claimed at once with its counts unchanged and an animation marked not
        // doubled. A violet bonus starts the rewarded video flow instead, and the tap is tracked
        // only on that branch.
        if (bonusType == BonusType.GOLDEN) {
            freeDailyBonusManager.claimBonus(bonusType)
            grantBoosters(bonuses)
            showClaimAnimationEvent.value = BonusClaimData(bonuses, false)
        } else {
            startVioletX2RewardFlow()
            appAnalytics.trackGiftVioletTapped(GiftVioletResult.DOUBLE)
        }
    }

    public override fun onCleared() {
        super.onCleared()
        rewardedVideoManager.reset()
    }

    /**
     * Closing hands the observer the source the shop was opened from.
     */
    fun onReadyToExit() {
        closeDialogEvent.value = source
    }
}
