/*
 * An open campaign with a custom creative and nested product entries, extended by
 * LtoSubscriptionCampaign. The entries are exposed as child campaigns and as products.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CustomCreative

internal open class SubscriptionCampaign(type: CampaignType,
                                         info: CampaignInfo,
                                         val creative: CustomCreative,
                                         private val nestedCampaigns: List<NestedCampaign>) : Campaign(info, type) {
    /**
     * Each nested entry becomes one child holding its product id and name, in list order.
     */
    override fun getChildCampaigns(): List<ChildCampaign> {
        return nestedCampaigns.map { ChildCampaign(it.productId, it.name) }
    }

    /**
     * Converts each entry with CampaignProduct.createFrom, so results line up index by index with
     * getChildCampaigns.
     */
    fun getProducts(): List<CampaignProduct> {
        return this.nestedCampaigns.map { CampaignProduct.createFrom(it) }
    }
}
