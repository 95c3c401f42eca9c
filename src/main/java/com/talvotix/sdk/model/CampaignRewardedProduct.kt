/*
 * Holds a rewarded campaign product: its id, context map, optional card creative and an integer
 * count.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

data class CampaignRewardedProduct(
    override val productId: String,
    override val productContext: Map<String, Any>,
    override val creative: CardCreative?,
    val count: Int
) : CampaignProduct()
