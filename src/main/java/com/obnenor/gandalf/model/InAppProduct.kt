/*
 * Builds an in-app product from a campaign, defaulting a missing context to an empty map and a
 * missing type to UNKNOWN.
 */
package com.obnenor.gandalf.model

class InAppProduct(
    productId: String,
    productContext: Map<String, Any>,
    private val type: ProductType
) : Product(productId, productContext) {

    companion object {
        @Suppress("RemoveExplicitTypeArguments")
        internal fun createFrom(campaign: NestedCampaign) = InAppProduct(
            productId = campaign.productId,
            productContext = campaign.productContext ?: mapOf<String, @JvmSuppressWildcards Any>(),
            type = campaign.type ?: ProductType.UNKNOWN
        )
    }

    /**
     * UNKNOWN and every other type except NON_CONSUMABLE count as consumable.
     */
    fun isConsumable(): Boolean = type != ProductType.NON_CONSUMABLE
}
