/*
 * Drives the new-league reward dialog by tracking subscription status as LiveData and granting the
 * bonus boosters on a plain claim. On a doubled claim it fires a campaign event carrying the
 * reward. It then emits doubled bonuses for the claim animation when a rewarded-ad payload
 * arrives. Both subscriptions are added to onClearedDisposable, and the ad manager is reset when
 * the view model is cleared.
 */
package com.obnenor.numberama.league.new_dialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.lifecycle.MutableLiveData
import app.billing2.BillingManager
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.inapp.CampaignBannerType
import app.shop.ShopReward
import com.obnenor.numberama.activity.campaigns.RewardPayload
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterToolDispatcher
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import javax.inject.Inject
import rewards.RewardAdManager

class NewLeagueViewModel @Inject constructor(
    private val billingManager: BillingManager,
    private val rewardedVideoManager: RewardAdManager,
    private val campaignsRepository: CampaignFinder,
    private val fillToolInteractor: BoosterToolDispatcher,
    private val bonuses: List<NewLeagueBonusData>
) : BaseViewModel() {

    /**
     * Seeded synchronously from billing so the dialog has a value before the purchase stream
     * emits.
     */
    val premiumStatusData = MutableLiveData<Boolean>().apply { value = billingManager.isSubscriptionActive }

    val closeWithoutReward = SingleLiveEvent<Unit>()

    val showClaimAnimationEvent = SingleLiveEvent<NewLeagueBonusClaimData>()

    init {
        // The filter drops emissions equal to the current value, so observers are notified only
        // when premium status actually changes.
        billingManager.observePurchaseState()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isPremium() != premiumStatusData.value }
            .subscribe {
                premiumStatusData.value = it.isPremium()
            }
            .also { onClearedDisposable.add(it) }

        observeReward()
    }

    fun onReadyToExit() {
    }

    private fun grantTools(list: List<NewLeagueBonusData>) {
        list.forEach { fillToolInteractor.useBooster(it.type, it.count, CampaignBannerType.ACHIEVEMENTS) }
    }

    /**
     * Each payload rebuilds every bonus with its count doubled, for example HINT 3 becomes HINT 6,
     * while the point is kept and doubled stays at its default true. grantTools is not called on
     * this path.
     */
    private fun observeReward() {
        rewardedVideoManager.observeRewards { it is RewardPayload }
            .map { it as RewardPayload }
            .subscribe {
                showClaimAnimationEvent.value =
                    NewLeagueBonusClaimData(
                        bonuses.map { bonus -> NewLeagueBonusData(bonus.type, bonus.count * 2, bonus.viewPoint) }
                    )
            }
            .also { onClearedDisposable.add(it) }
    }

    fun claimClicked() {
        // Comparing with true treats a null value as non-premium. Non-premium users get the
        // bonuses granted at their base counts.
        if (premiumStatusData.value == true) {
            closeWithoutReward.call()
        } else {
            grantTools(bonuses)
        }
    }

    fun isPremium(): Boolean {
        return billingManager.isSubscriptionActive
    }

    fun onClaimX2Clicked() {
        // Each count comes from the first bonus of that type. A missing type yields null, and any
        // later duplicates of a type are ignored.
        val shopReward = ShopReward(
            hints = bonuses.firstOrNull { it.type == BoosterType.HINT }?.count,
            undos = bonuses.firstOrNull { it.type == BoosterType.UNDO }?.count,
            bombs = bonuses.firstOrNull { it.type == BoosterType.BOMB }?.count,
            swaps = bonuses.firstOrNull { it.type == BoosterType.SWAP }?.count,
            addNumbers = null,
            hasNoAds = false
        )
        val bundle = RewardPayload(
            null,
            reward = shopReward
        )
        // The reward is sent in the event map under ARG_VIDEO_REWARD. The doubled bonuses arrive
        // later through observeReward.
        campaignsRepository.trackEvent(CampaignEvent.NEW_LEAGUE, mapOf("ARG_VIDEO_REWARD" to bundle))
    }

    override fun onCleared() {
        super.onCleared()
        // Resets the ad manager after the base class has done its own cleanup.
        rewardedVideoManager.reset()
    }
}
