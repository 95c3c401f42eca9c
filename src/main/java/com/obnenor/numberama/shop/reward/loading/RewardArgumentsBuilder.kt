/*
 * Writes the reward payload, campaign event and campaign type into a fragment argument Bundle;
 * since it is a (Bundle) -> Unit, newInstance passes it straight to setFragmentArguments.
 */
package com.obnenor.numberama.shop.reward.loading

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.setCampaignEvent
import com.obnenor.numberama.activity.campaigns.RewardPayload
import com.obnenor.numberama.base.setCampaignType
import com.talvotix.sdk.model.CampaignType

class RewardArgumentsBuilder(
    val reward: RewardPayload,
    val campaignEvent: CampaignEvent,
    val campaignType: CampaignType
): (Bundle) -> Unit {
    override fun invoke(args: Bundle) {
        with(args) {
            putSerializable(RewardLoadingDialogFragment.ARG_REWARD, reward)

            setCampaignEvent(campaignEvent)
            setCampaignType(campaignType)
        }
    }
}
