/*
 * A cross-promo campaign product, adding a package name and promo URL to the shared product
 * fields.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

data class CampaignCrossPromoProduct(
    override val productId: String,
    override val productContext: Map<String, Any>,
    override val creative: CardCreative?,
    val packageName: String,
    val promoUrl: String
) : CampaignProduct()
