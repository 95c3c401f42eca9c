package com.obnenor.gandalf.model

data class CampaignImpression(
    val campaign: Campaign,
    val childCampaigns: List<ChildCampaign>?,
    val source: ImpressionSource,
    val isDefaultCampaign: Boolean,
    val parameters: Map<String, String>?
) {
    /**
     * Recomputed on every read from campaign and source.type; nothing is cached.
     */
    val campaignBySourceKey get() = campaignBySourceKey(campaign, source.type)
    val eventName: String
        get() = source.name
}
