/*
 * Bundles one campaign's name, statuses, event and placement lists and limits into a value object
 * with no logic of its own.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.PurchaseLimits
import com.obnenor.gandalf.model.internal.ReferrerLimits

/**
 * Only clickLimit may be null; the generated equals and copy cover all ten properties.
 */
data class CampaignInfo(
    val name: String,
    val subscriptionStatus: CampaignSubscriptionStatus,
    val inAppStatus: CampaignInAppStatus,
    val authorizationStatus: CampaignAuthorizationStatus,
    val events: List<Event>,
    val placements: List<String>,
    val impressionLimit: ImpressionLimit,
    val clickLimit: Int?,
    val purchaseLimits: PurchaseLimits,
    val referrerLimits: ReferrerLimits,
)
