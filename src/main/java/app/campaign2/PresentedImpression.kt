package app.campaign2

import com.talvotix.sdk.model.CampaignImpression

/** One shown campaign impression with the wall-clock time it was shown at, as the impression log keeps it. */
data class PresentedImpression(val impression: CampaignImpression, val timeMs: Long)
