/*
 * Describes one campaign impression with its source, child campaigns and parameters, and builds
 * keys and lookups from it.
 */
package com.obnenor.gandalf.model

fun Campaign.campaignBySourceKey(sourceType: ImpressionSource.SourceType): String {
    // Joins the name and the source raw value with a hyphen; for example, name promo and raw value
    // banner give promo-banner.
    return "$name-${sourceType.rawValue}"
}

fun CampaignImpression.childCampaign(id: String?): ChildCampaign? {
    // Returns null when there is no child list or no match; a null id never matches because child
    // ids are non-null, and the first duplicate wins.
    return childCampaigns?.firstOrNull { it.id == id }
}

data class CampaignImpression(
    val campaign: Campaign,
    val childCampaigns: List<ChildCampaign>?,
    val source: ImpressionSource,
    val isDefaultCampaign: Boolean,
    val parameters: Map<String, String>?
) {
    val campaignBySourceKey get() = campaign.campaignBySourceKey(source.type)
    val eventName: String
        get() = source.name
}
