/*
 * Holds the targeting conditions attached to a feature, as read from JSON. These are four optional
 * statuses (subscription, in-app, social authorization and paying), include and exclude lists of
 * referrer items, and four purchase lists split by all versus any and by include versus exclude.
 * The class only carries these values and evaluates none of them.
 */
package com.talvotix.sdk.features.model

import androidx.annotation.Keep
import com.talvotix.sdk.model.CampaignAuthorizationStatus
import com.talvotix.sdk.model.CampaignInAppStatus
import com.talvotix.sdk.model.CampaignPayingStatus
import com.talvotix.sdk.model.CampaignSubscriptionStatus
import com.talvotix.sdk.model.PurchasedItem
import com.talvotix.sdk.model.ReferrerItem
import com.google.gson.annotations.SerializedName

@Keep
data class FeatureTrigger(
    @SerializedName("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null,
    @SerializedName("inapp_status")
    var inappStatus: CampaignInAppStatus? = null,
    @SerializedName("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null,
    @SerializedName("paying_status")
    var payingStatus: CampaignPayingStatus? = null,
    @SerializedName("include_referrer_ids")
    var includeReferrerIds: List<ReferrerItem>? = null,
    @SerializedName("exclude_referrer_ids")
    var excludeReferrerIds: List<ReferrerItem>? = null,
    @SerializedName("exclude_if_all_purchased")
    var excludeIfAllPurchased: List<PurchasedItem>? = null,
    @SerializedName("exclude_if_any_purchased")
    var excludeIfAnyPurchased: List<PurchasedItem>? = null,
    @SerializedName("include_if_all_purchased")
    var includeIfAllPurchased: List<PurchasedItem>? = null,
    @SerializedName("include_if_any_purchased")
    var includeIfAnyPurchased: List<PurchasedItem>? = null,
)
