/*
 * Base contract: every campaign type exposes its CampaignInfo through info.
 */
package com.talvotix.sdk.model

interface ICampaign {
    val info: CampaignInfo
}
