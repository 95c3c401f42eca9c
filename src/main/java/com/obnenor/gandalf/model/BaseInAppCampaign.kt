/*
 * An open Campaign backed by a mutable list of NestedCampaign entries, from which child campaigns
 * and in-app products are derived.
 */
package com.obnenor.gandalf.model

open class BaseInAppCampaign internal constructor(type: CampaignType, info: CampaignInfo, internal var nestedCampaigns:List<NestedCampaign>) : Campaign(info, type) {

    /**
     * Recomputed on every read, so reassigning nestedCampaigns shows up here; each productId
     * becomes the child id.
     */
    override val childCampaigns: List<ChildCampaign>
        get() = nestedCampaigns.map { ChildCampaign(it.productId, it.name) }

    val products: List<CampaignInAppProduct>
        get() = nestedCampaigns.map { CampaignInAppProduct.createFrom(it) }
}
