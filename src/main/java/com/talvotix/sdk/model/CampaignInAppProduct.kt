/*
 * In-app campaign product whose private product type is used only to decide consumability.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

data class CampaignInAppProduct(
    override val productId: String,
    override val productContext: Map<String, Any>,
    override val creative: CardCreative?,
    private val type: ProductType?,
) : CampaignProduct() {

    /**
     * A null type also counts as consumable; only NON_CONSUMABLE gives false.
     */
    fun isConsumable(): Boolean = type != ProductType.NON_CONSUMABLE
}
