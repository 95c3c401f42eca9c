/*
 * Models an in-app campaign whose nested campaigns are exposed as products, and whose copies can
 * swap those nested campaigns.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

public open class InAppCampaign internal constructor(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    override val nestedCampaigns: List<NestedCampaign>
) : Campaign(),
    ICampaignWithCreative,
    ICampaignWithProducts {

    /**
     * Recomputed on each read, with one product per nested campaign; the card creative is null
     * when there is no creative model.
     */
    override val products: List<CampaignInAppProduct>
        get() = nestedCampaigns.map { nestedCampaign ->
            CampaignInAppProduct(
                nestedCampaign.productId,
                nestedCampaign.productContext,
                nestedCampaign.creativeModel?.cardCreative,
                nestedCampaign.type
            )
        }

    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): InAppCampaign {
        // Null keeps the current nested campaigns.
        return InAppCampaign(type, info, creative, nestedCampaigns = nestedCampaigns ?: this.nestedCampaigns)
    }

}
