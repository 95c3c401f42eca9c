package com.talvotix.sdk.model

data class CampaignImpression(
    val campaign: Campaign,
    val source: ImpressionSource,
    val isDefaultCampaign: Boolean,
    private val params: Map<String, Any>?,
) {
    val eventName: String get() = source.name

    /**
     * Each value becomes its toString() text. A null params map gives null, not an empty map.
     */
    val eventParams: Map<String, String>?
        get() = params?.mapValues { it.value.toString() }

    val keyCampaignBySource: String
        get() = keyCampaignWithSource(campaign.name, source.name, source.type)

    val keyCampaignBySourceType: String
        get() = keyCampaignWithSourceType(campaign.name, source.type)

    val keyCampaignTypeBySourceType: String
        get() = keyCampaignTypeWithSourceType(campaign.type, source.type)

    /**
     * Gives the first nested campaign with an equal productId, or null when none match or the list
     * is null.
     */
    fun nestedCampaign(productId: String?): NestedCampaign? =
        campaign.nestedCampaigns?.find { it.productId == productId }
}
