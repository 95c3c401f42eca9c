/*
 * Joins a campaign type's raw value and a number with a hyphen into a key.
 */
package app.counters

import com.talvotix.sdk.model.CampaignType

fun campaignTypeKey(campaignType: CampaignType, value: Long): String = "${campaignType.rawValue}-$value"
