/*
 * An in-app product built from a NestedCampaign that also reports whether it is consumable.
 */
package com.obnenor.gandalf.model

class CampaignInAppProduct(productId: String, productContext: Map<String, Any>, private val type: ProductType) : CampaignProduct(productId, productContext) {
    val isConsumable: Boolean
        get() = type != ProductType.NON_CONSUMABLE

    companion object {
        internal fun createFrom(campaign: NestedCampaign): CampaignInAppProduct {
            return CampaignInAppProduct(campaign.productId, campaign.productContext ?: emptyMap(), campaign.type ?: ProductType.UNKNOWN)
        }
    }
}
