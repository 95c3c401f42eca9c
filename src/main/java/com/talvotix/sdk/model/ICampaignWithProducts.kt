/*
 * Campaign that also carries a list of CampaignProduct entries.
 */
package com.talvotix.sdk.model

interface ICampaignWithProducts : ICampaign {
    val products: List<CampaignProduct>
}
