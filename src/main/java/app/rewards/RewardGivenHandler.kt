package app.rewards

import app.inapp.AppEvent
import app.shop.RewardType
import logging.Logger

/**
 * Shows the reward popup unless the reward is NO_ADS or silent; otherwise tracks its campaign event.
 */
class RewardGivenHandler(val viewModel: AdsRewardViewModel) :
    Function1<AppEvent, Unit> {

    override fun invoke(event: AppEvent) {
        Logger.d("reward given dialog ${event.reward}")
        val rewardType = event.reward.rewardType
        // NO_ADS and silent rewards get no popup. Their campaign event is tracked instead.
        if (rewardType != RewardType.NO_ADS && !event.isBillingRestored) {
            viewModel.rewardEvent.postValue(event)
        } else {
            // If there is no campaign event, nothing is tracked.
            event.campaignEvent?.let { campaignEvent ->
                viewModel.campaignsRepository.trackEvent(campaignEvent)
            }
        }
    }
}
