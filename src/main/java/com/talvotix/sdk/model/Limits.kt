package com.talvotix.sdk.model

import t7.c

/**
 * Every field is nullable and starts as null, so a key missing from the input leaves that field
 * null.
 */
public class Limits {
    @c("externals_limits")
    public var externalLimits: ImpressionLimit? = null

    @c("inapps_limits")
    public var inAppLimits: ImpressionLimit? = null

    @c("interstitials_limits")
    public var interstitialLimits: ImpressionLimit? = null

    @c("cross_promos_limits")
    public var crossPromoLimits: ImpressionLimit? = null

    @c("subscriptions_limits")
    public var subscriptionLimits: ImpressionLimit? = null

    @c("notifications_limits")
    public var notificationLimits: ImpressionLimit? = null

    @c("rate_and_reviews_limits")
    public var rateReviewLimits: ImpressionLimit? = null

    @c("lto_externals_limits")
    public var ltoExternalLimits: ImpressionLimit? = null

    @c("lto_inapps_limits")
    public var ltoInAppLimits: ImpressionLimit? = null

    @c("lto_subscriptions_limits")
    public var ltoSubscriptionLimits: ImpressionLimit? = null

    @c("lto_cross_promos_limits")
    public var ltoCrossPromoLimits: ImpressionLimit? = null

    /**
     * Interval values are Doubles, so fractional seconds are allowed.
     */
    @c("interstitial_interval")
    public var interstitialIntervalSeconds: Double? = null

    @c("global_interval")
    public var globalIntervalSeconds: Double? = null

    @c("sessions_interval")
    public var sessionsInterval: Double? = null

    @c("rv_interstitial_interval")
    public var rewardedInterstitialIntervalSeconds: Double? = null

    @c("impression_per_session_limit")
    public var impressionsPerSession: Int? = null

    /**
     * Can be null as well as empty; both cases need handling.
     */
    @c("temporary_limits")
    public var tempLimits: List<TemporaryLimitsGroup>? = null
}
