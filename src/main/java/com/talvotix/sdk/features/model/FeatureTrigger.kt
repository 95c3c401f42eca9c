package com.talvotix.sdk.features.model

import androidx.annotation.Keep
import com.talvotix.sdk.model.CampaignAuthorizationStatus
import com.talvotix.sdk.model.CampaignInAppStatus
import com.talvotix.sdk.model.CampaignPayingStatus
import com.talvotix.sdk.model.CampaignSubscriptionStatus
import com.talvotix.sdk.model.PurchasedItem
import com.talvotix.sdk.model.ReferrerItem
import t7.c

@Keep
data class FeatureTrigger(
    @c("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null,
    @c("inapp_status")
    var inappStatus: CampaignInAppStatus? = null,
    @c("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null,
    @c("paying_status")
    var payingStatus: CampaignPayingStatus? = null,
    @c("include_referrer_ids")
    var includeReferrerIds: List<ReferrerItem>? = null,
    @c("exclude_referrer_ids")
    var excludeReferrerIds: List<ReferrerItem>? = null,
    @c("exclude_if_all_purchased")
    var excludeIfAllPurchased: List<PurchasedItem>? = null,
    @c("exclude_if_any_purchased")
    var excludeIfAnyPurchased: List<PurchasedItem>? = null,
    @c("include_if_all_purchased")
    var includeIfAllPurchased: List<PurchasedItem>? = null,
    @c("include_if_any_purchased")
    var includeIfAnyPurchased: List<PurchasedItem>? = null,
)
