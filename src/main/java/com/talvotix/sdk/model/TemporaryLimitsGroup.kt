/*
 * Gson-mapped data class holding one group of temporary limits. It carries an id, an optional
 * period, the purchased items that make the group apply, spacing intervals, and one
 * ImpressionPeriodLimit per placement kind, each with a standard and an lto variant. The limit
 * fields are var, so they can be replaced after parsing, while the other fields stay fixed.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * The period is a Long in minutes while the three intervals are Doubles in seconds, so callers
 * must convert units before comparing them.
 */
data class TemporaryLimitsGroup(

    @SerializedName("id")
    val groupId: Long,

    @SerializedName("period")
    val periodOfLimitsInMinutes: Long? = null,

    @SerializedName("include_if_any_purchased")
    val includeIfAnyPurchased: List<PurchasedItem> = listOf(),

    @SerializedName("global_interval")
    val globalIntervalSeconds: Double? = null,

    @SerializedName("interstitial_interval")
    val interstitialIntervalSeconds: Double? = null,

    @SerializedName("rv_interstitial_interval")
    val rewardedInterstitialIntervalSeconds: Double? = null,

    @SerializedName("interstitials_limits")
    var interstitialLimits: ImpressionPeriodLimit? = null,

    @SerializedName("inapps_limits")
    var inAppLimits: ImpressionPeriodLimit? = null,

    @SerializedName("lto_inapps_limits")
    var ltoInAppLimits: ImpressionPeriodLimit? = null,

    @SerializedName("subscriptions_limits")
    var subscriptionLimits: ImpressionPeriodLimit? = null,

    @SerializedName("lto_subscriptions_limits")
    var ltoSubscriptionLimits: ImpressionPeriodLimit? = null,

    @SerializedName("cross_promos_limits")
    var crossPromoLimits: ImpressionPeriodLimit? = null,

    @SerializedName("lto_cross_promos_limits")
    var ltoCrossPromoLimits: ImpressionPeriodLimit? = null,

    @SerializedName("notifications_limits")
    var notificationLimits: ImpressionPeriodLimit? = null,

    @SerializedName("externals_limits")
    var externalLimits: ImpressionPeriodLimit? = null,

    @SerializedName("lto_externals_limits")
    var ltoExternalLimits: ImpressionPeriodLimit? = null,

    @SerializedName("rate_and_reviews_limits")
    var rateReviewLimits: ImpressionPeriodLimit? = null,

    @SerializedName("bonus_limits")
    var bonusLimits: ImpressionPeriodLimit? = null,

    @SerializedName("lto_bonus_limits")
    var ltoBonusLimits: ImpressionPeriodLimit? = null
) {

    // Recomputed on each access by mapping every PurchasedItem to its product, keeping list order;
    // an empty includeIfAnyPurchased gives an empty list.
    val includedProducts: List<String>
        get() = includeIfAnyPurchased.map { it.product }
}
