/*
 * Implements CampaignProduct's id, context map and nullable creative, and its internal constructor
 * limits creation to this module.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

data class CampaignInfoProduct internal constructor(
    override val productId: String,
    override val productContext: Map<String, Any>,
    override val creative: CardCreative?
) : CampaignProduct()
