/*
 * Used as a (Bundle) -> Unit, fills an arguments Bundle with a playable screen's params, campaign
 * id, campaign type and campaign event.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.putCampaignEvent
import com.talvotix.sdk.model.CampaignType

internal class PlayableArgsBuilder(
        private val extraArgs: CampaignEvent,
        private val params: PlayableScreenParams,
        private val campaignType: CampaignType,
        private val campaignId: String
): (Bundle) -> Unit {
    override fun invoke(args: Bundle) {
        args.run {
            // Stored with putSerializable, which PlayableScreenParams supports by implementing
            // Serializable.
            putSerializable("arg_params", params)
            putString("arg_campaign_id", campaignId)
            putSerializable("arg_campaign_type", campaignType)
            putCampaignEvent(extraArgs)
        }
    }
}
