/*
 * A campaign built from a list of button campaigns, where each button contributes one product id
 * and one name.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CustomCreative

internal class MultiSubscriptionCampaign(
    type: CampaignType,
    info: CampaignInfo,
    val creative: CustomCreative,
    private val buttonCampaigns: List<SubscriptionButtonCampaign>
) : Campaign(info, type) {
    /**
     * Produces one child per button, in list order; an empty list gives no children.
     */
    override fun getChildCampaigns(): List<ChildCampaign> {
        return buttonCampaigns.map { ChildCampaign(it.productId, it.name) }
    }

    /**
     * Same order as getChildCampaigns, so indexes match.
     */
    fun getProductIds(): List<String> = buttonCampaigns.map { it.productId }
}
