/*
 * Defers building the reward loading dialog from a campaign event, a campaign type and a reward.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import com.obnenor.numberama.shop.reward.loading.RewardLoadingDialogFragment
import com.talvotix.sdk.model.CampaignType
import rewards.RewardBase

class RewardLoadingDialogFactory(
    private val event: CampaignEvent,
    private val campaignType: CampaignType,
    private val reward: RewardBase
) : () -> RewardLoadingDialogFragment {

    override fun invoke(): RewardLoadingDialogFragment {
        // The reward must really be a RewardPayload, or this cast throws ClassCastException when
        // the dialog is built.
        val payload = reward as RewardPayload
        return RewardLoadingDialogFragment.newInstance(event, campaignType, payload)
    }
}
