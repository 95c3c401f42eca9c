package com.obnenor.gandalf.model

/**
 * Joins the name and the raw source value with a dash, e.g. "promo" and "x" give "promo-x".
 */
fun Campaign.campaignBySourceKey(sourceType: ImpressionSource.SourceType): String {
    return "$name-${sourceType.rawValue}"
}

/**
 * Null when there is no list or no id matches.
 */
fun CampaignImpression.childCampaign(id: String?): ChildCampaign? {
    return childCampaigns?.firstOrNull { it.id == id }
}
