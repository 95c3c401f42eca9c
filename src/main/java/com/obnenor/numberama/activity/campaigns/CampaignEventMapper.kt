package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import subscriptions.SubsScreenSource as CampaignSource
import javax.inject.Inject

class CampaignEventMapper @Inject constructor() {
    companion object {
        /**
         * Ordinal 3 and ordinals 7 to 34 map to Other; inserting or reordering CampaignEvent
         * constants shifts these results.
         */
        fun mapEvent(campaignEvent: CampaignEvent): CampaignSource {
            // events are matched by their position in CampaignEvent
            return when (campaignEvent.ordinal) {
                0 -> CampaignSource.FirstEvent
                1 -> CampaignSource.SecondEvent
                2 -> CampaignSource.ThirdEvent
                6 -> CampaignSource.SeventhEvent
                5 -> CampaignSource.SixthEvent
                4 -> CampaignSource.FifthEvent
                35, 36, 37, 38 -> CampaignSource.TrailingEvent
                else -> CampaignSource.Other
            }
        }
    }
}
