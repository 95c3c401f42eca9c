/*
 * A campaign with a creative and nested product entries. The entries are exposed both as child
 * campaigns and as rewarded products.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

internal class RewardedVideoCampaign(type: CampaignType,
                                     info: CampaignInfo,
                                     val creative: Creative,
                                     private val nestedCampaigns: List<NestedCampaign>) : Campaign(info, type) {
    /**
     * Each nested entry becomes one child holding its product id and name, in list order.
     */
    override fun getChildCampaigns(): List<ChildCampaign> {
        return nestedCampaigns.map { ChildCampaign(it.productId, it.name) }
    }

    /**
     * Converts each entry with CampaignRewardedProduct.createFrom, so results line up index by
     * index with getChildCampaigns.
     */
    fun getProducts(): List<CampaignRewardedProduct> {
        return this.nestedCampaigns.map { CampaignRewardedProduct.createFrom(it) }
    }
}
