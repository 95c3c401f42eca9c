/*
 * Campaign with a creative whose nested campaigns are exposed as bonus products.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class BonusCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts {

    /**
     * A null argument keeps the current list.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): BonusCampaign =
        BonusCampaign(type, info, creative, nestedCampaigns ?: this.nestedCampaigns)

    /**
     * Rebuilt on every read: one product per nested campaign, with a null creative when
     * creativeModel is null.
     */
    override val products: List<CampaignBonusProduct>
        get() = nestedCampaigns.map {
            CampaignBonusProduct(
                productId = it.productId,
                productContext = it.productContext,
                creative = it.creativeModel?.cardCreative
            )
        }
}
