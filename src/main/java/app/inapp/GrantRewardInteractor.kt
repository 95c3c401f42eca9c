/*
 * Applies a ShopReward by passing each present booster count, along with the optional campaign
 * source, to the matching BoosterManager call. A reward flagged hasNoAds sets the hide-ads
 * preference.
 */
package app.inapp

import app.factories.BoosterManager
import app.factories.useBomb
import app.factories.useHint
import app.factories.useSwap
import app.factories.useUndo
import app.shop.ShopReward
import app.store.AppInfoRepository
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import javax.inject.Inject

class GrantRewardInteractor @Inject constructor(
        val boosterManager: BoosterManager,
        val appInfoRepository: AppInfoRepository
) {

    fun applyReward(reward: ShopReward, source: CampaignBannerType?) {
        // Null fields are skipped, so a reward may carry any subset of boosters. Each present
        // count is converted with toInt before it is passed on.
        reward.hints?.let { boosterManager.useHint(it.toInt(), source) }
        reward.undos?.let { boosterManager.useUndo(it.toInt(), source) }
        reward.bombs?.let { boosterManager.useBomb(it.toInt(), source) }
        reward.swaps?.let { boosterManager.useSwap(it.toInt(), source) }
        reward.addNumbers?.let { boosterManager.addBooster(BoosterType.ADD_NUMBERS, it.toInt(), source) }
        // This only ever sets the preference to true; a reward without hasNoAds leaves it as it
        // was.
        if (reward.hasNoAds) {
            appInfoRepository.shouldHideAdsPref().set(true)
        }
    }
}
