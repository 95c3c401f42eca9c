/*
 * Backs the Wordle win screen: it exposes premium status and a one-shot doubled bonus list, and
 * grants or reports bonuses on user actions. Premium status is seeded from BillingManager, then
 * updated on the main thread from the purchase-state stream. A RewardPayload from RewardAdManager
 * marks the reward as doubled and emits the bonuses with counts times two; onClose reads that
 * flag. Subscriptions are disposed through onClearedDisposable.
 */
package com.obnenor.numberama.wordle.win

import androidx.lifecycle.MutableLiveData
import app.billing2.BillingManager
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.inapp.CampaignBannerType
import app.shop.DailyBonus
import app.shop.ShopReward
import app.wordle.WordleStateRepository
import com.obnenor.numberama.activity.campaigns.RewardPayload
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.dialogs.toolsrefill.FillToolInteractor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import rewards.RewardAdManager
import shop.DoubledRewardFactory

class WordleWinViewModel @Inject constructor(
    private val bonuses: List<WordleBonusData>,
    private val billingManager: BillingManager,
    private val fillToolInteractor: FillToolInteractor,
    private val campaignsRepository: CampaignFinder,
    private val rewardedVideoManager: RewardAdManager,
    private val wordleRepository: WordleStateRepository,
) : BaseViewModel() {

    val premiumStatusData = MutableLiveData<Boolean>()
    val doubleRewardConfirmed = SingleLiveEvent<List<WordleBonusData>>()

    /**
     * Set only by the reward stream and read in onClose to skip the plain claim event.
     */
    private var isRewardDoubled = false

    init {
        // Seeded synchronously so observers get a value before the purchase stream emits.
        premiumStatusData.value = billingManager.hasPremium()

        // Only push premium changes that differ from the current value
        billingManager
            .observePurchaseState()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isPremium() != premiumStatusData.value }
            .subscribe { premiumStatusData.value = it.isPremium() }
            .apply { onClearedDisposable.add(this) }

        observeRewardState()
    }

    private fun observeRewardState() {
        rewardedVideoManager
            .observeRewards(RewardPayload::class)
            .map { it as RewardPayload }
            .subscribe {
                isRewardDoubled = true
                // postValue is used because this subscription has no observeOn, so it may run off
                // the main thread; a bonus with count 3 is emitted as 6.
                doubleRewardConfirmed.postValue(
                    bonuses.map { WordleBonusData(it.type, it.count * 2, it.viewPoint) }
                )
            }
            .apply { onClearedDisposable.add(this) }
    }

    fun isPremium(): Boolean = billingManager.hasPremium()

    fun onClaimClicked() {
        // Grants the original, undoubled counts for every bonus in the list.
        bonuses.forEach {
            fillToolInteractor.addTool(it.type, it.count, CampaignBannerType.REWARD)
        }
    }

    fun onClose() {
        // Clears the stored pending-bonus flag so the same bonus is not offered again.
        wordleRepository.dataSource.prefs.getBoolean("WORDLE_PENDING_BONUS", false).set(false)
        // A doubled reward already reported its own campaign event
        if (!isRewardDoubled) {
            campaignsRepository.sendEvent(CampaignEvent.CODE_GAME_PRIZE_CLAIMED)
        }
    }

    fun onDoubleRewardClicked() {
        // The video grants the doubled counts that the dialog shows once it has played.
        val shopReward = DoubledRewardFactory.create(DailyBonus.prepare(ShopReward(
            hints = bonuses.find { it.type == BoosterType.HINT }?.count,
            undos = bonuses.find { it.type == BoosterType.UNDO }?.count,
            bombs = bonuses.find { it.type == BoosterType.BOMB }?.count,
            swaps = bonuses.find { it.type == BoosterType.SWAP }?.count,
            addNumbers = null,
            hasNoAds = false)))

        // Only the campaign event is sent here; the doubled list arrives later through
        // observeRewardState.
        campaignsRepository.sendEvent(CampaignEvent.DOUBLE_CODE_GAME_REWARD,
            payload = mapOf("ARG_VIDEO_REWARD" to
                RewardPayload(null, shopReward)))
    }

    fun viewDestroyed() {
        // Resets the reward manager's state when the view is destroyed.
        rewardedVideoManager.reset()
    }

}
