package app.campaign2

import app.inapp.AppEvent
import app.inapp.CampaignBannerType
import com.obnenor.numberama.activity.campaigns.CampaignViewModel
import com.obnenor.numberama.activity.campaigns.RewardPayload

class CampaignCallback(val target: Any, val caseIndex: Int) :
    Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            // The value must be a Boolean, though its content is ignored before the wrapped action
            // runs.
            0 -> {
                (value as Boolean)
                (this.target as Function0<kotlin.Unit>).invoke()
            }

            else -> {
                val payload = value as RewardPayload
                val viewModel = this.target as CampaignViewModel

                val reward = payload.reward
                viewModel.grantRewardInteractor.applyReward(reward, null)
                viewModel.rewardedVideoManager.reset()
                // reset does nothing once the ad was shown; the request is cleared, so a later
                // RewardPayload screen (new league, achievement, code puzzle win) is not handed it.
                viewModel.rewardedVideoManager.clearRequest()

                // The event is posted only for auto-claimed rewards; granting and the refresh
                // happen either way.
                if (payload.autoClaim) {
                    val event = AppEvent(
                        bannerType = CampaignBannerType.REWARD, reward = reward
                    )
                    viewModel.rewardGivenEvent.postValue(event)
                }
            }
        }
    }

}
