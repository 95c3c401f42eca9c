/*
 * Holds impression limits and display intervals for each campaign kind, filled by Gson from the
 * JSON keys named in the annotations. Every field is nullable and stays null when its key is
 * missing from the input, so readers must handle absent limits.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

public class Limits {
    @SerializedName("externals_limits")
    public var externalLimits: ImpressionLimit? = null

    @SerializedName("inapps_limits")
    public var inAppLimits: ImpressionLimit? = null

    @SerializedName("interstitials_limits")
    public var interstitialLimits: ImpressionLimit? = null

    @SerializedName("cross_promos_limits")
    public var crossPromoLimits: ImpressionLimit? = null

    @SerializedName("subscriptions_limits")
    public var subscriptionLimits: ImpressionLimit? = null

    @SerializedName("notifications_limits")
    public var notificationLimits: ImpressionLimit? = null

    @SerializedName("rate_and_reviews_limits")
    public var rateReviewLimits: ImpressionLimit? = null

    /**
     * The lto_ keys hold separate limits for the LTO variants of the kinds above.
     */
    @SerializedName("lto_externals_limits")
    public var ltoExternalLimits: ImpressionLimit? = null

    @SerializedName("lto_inapps_limits")
    public var ltoInAppLimits: ImpressionLimit? = null

    @SerializedName("lto_subscriptions_limits")
    public var ltoSubscriptionLimits: ImpressionLimit? = null

    @SerializedName("lto_cross_promos_limits")
    public var ltoCrossPromoLimits: ImpressionLimit? = null

    /**
     * Intervals are Doubles, so fractional values from the JSON are kept.
     */
    @SerializedName("interstitial_interval")
    public var interstitialIntervalSeconds: Double? = null

    @SerializedName("global_interval")
    public var globalIntervalSeconds: Double? = null

    @SerializedName("sessions_interval")
    public var sessionsInterval: Double? = null

    @SerializedName("rv_interstitial_interval")
    public var rewardedInterstitialIntervalSeconds: Double? = null

    @SerializedName("impression_per_session_limit")
    public var impressionsPerSession: Int? = null

    /**
     * Read from a JSON array into a list of groups, and null when the key is absent.
     */
    @SerializedName("temporary_limits")
    public var tempLimits: List<TemporaryLimitsGroup>? = null
}
