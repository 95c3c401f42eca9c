/*
 * A composite campaign whose nested campaigns share one creative; its product list is derived from
 * the nested campaigns, and copies can swap in a new nested list.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

// сложная кампания.
// состоит из набора вложенных кампаний, объединённых общим креативом
open class MixedCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    internal override val nestedCampaigns: List<NestedCampaign>
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts {
    /**
     * Rebuilt on every read; nested campaigns for which createFromModel returns null are skipped,
     * so the list can be shorter than nestedCampaigns.
     */
    override val products: List<CampaignProduct>
        get() {
            val result = mutableListOf<CampaignProduct>()
            nestedCampaigns.forEach {
                CampaignProduct.createFromModel(it)?.apply { result.add(this) }
            }
            return result
        }

    /**
     * A null argument keeps the current nested list, while an empty list is used as given.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): MixedCampaign {
        return MixedCampaign(type, info, creative, nestedCampaigns ?: this.nestedCampaigns)
    }
}
