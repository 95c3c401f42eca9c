/*
 * Pairs a shown campaign impression with the time it was presented.
 */
package app.campaign2

import com.talvotix.sdk.model.CampaignImpression

internal data class PresentedCampaignImpression(
    val impression: CampaignImpression,
    val timestamp: Long,
)
