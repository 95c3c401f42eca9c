/*
 * Pairs a campaign with the source it was shown from and optional extra params. From these it
 * derives an event name, params as strings, and dash-joined lookup keys.
 */
package com.talvotix.sdk.model

data class CampaignImpression(
    val campaign: Campaign,
    val source: ImpressionSource,
    val isDefaultCampaign: Boolean,
    private val params: Map<String, Any>?,
) {
    val eventName: String get() = source.name

    /**
     * Null params stay null; otherwise each value goes through toString, so 3 becomes "3".
     */
    val eventParams: Map<String, String>?
        get() = params?.mapValues { it.value.toString() }

    val keyCampaignBySource: String
        get() = campaign.name.keyCampaignWithSource(source.name, source.type)

    val keyCampaignBySourceType: String
        get() = campaign.name.keyCampaignWithSourceType(source.type)

    val keyCampaignTypeBySourceType: String
        get() = campaign.type.keyCampaignTypeWithSourceType(source.type)

    /**
     * Gives the first nested campaign whose productId equals the argument, or null if none match
     * or the list is null.
     */
    fun nestedCampaign(productId: String?): NestedCampaign? =
        campaign.nestedCampaigns?.find { it.productId == productId }
}
