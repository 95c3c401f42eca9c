/*
 * Turns a campaign event into the subscription screen source reported for it, choosing by the
 * event's ordinal; the mapper holds no state and its only function is static.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import subscriptions.SubsScreenSource
import javax.inject.Inject

class CampaignEventMapper @Inject constructor() {
    companion object {
        /**
         * Reordering CampaignEvent constants shifts their ordinals and changes every result here.
         */
        fun mapEvent(campaignEvent: CampaignEvent): SubsScreenSource {
            // events are matched by their position in CampaignEvent
            return when (campaignEvent.ordinal) {
                0 -> SubsScreenSource.FirstEvent
                1 -> SubsScreenSource.SecondEvent
                2 -> SubsScreenSource.ThirdEvent
                6 -> SubsScreenSource.SeventhEvent
                5 -> SubsScreenSource.SixthEvent
                4 -> SubsScreenSource.FifthEvent
                // Ordinals 35 to 38 share one source; any unlisted ordinal, such as 3, gives
                // Other.
                35, 36, 37, 38 -> SubsScreenSource.TrailingEvent
                else -> SubsScreenSource.Other
            }
        }
    }
}
