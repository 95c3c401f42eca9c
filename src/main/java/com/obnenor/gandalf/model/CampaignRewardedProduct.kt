/*
 * A product with a reward count, built from a NestedCampaign; a null count becomes 0 and a null
 * context becomes an empty map.
 */
package com.obnenor.gandalf.model

class CampaignRewardedProduct(productId: String, productContext: Map<String, Any>, val count: Int) : CampaignProduct(productId, productContext) {
    companion object {
        internal fun createFrom(campaign: NestedCampaign): CampaignRewardedProduct {
            return CampaignRewardedProduct(campaign.productId, campaign.productContext ?: emptyMap(), campaign.count ?: 0)
        }
    }
}
