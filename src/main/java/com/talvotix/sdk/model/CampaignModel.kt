/*
 * Holds one campaign's configuration as read from JSON through Gson, with each property bound to
 * its key by @SerializedName. It covers scheduling, activation, impression and click limits, spot
 * triggers, reward and bonus limits, targeting rules, nested products and limited-time-offer
 * display data. The class has no logic of its own, so what these values mean depends on the code
 * that reads them. A Double extension at the end scales a value by 1000 and rounds it to a Long.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.ActivationPeriod

import com.google.gson.annotations.SerializedName

import kotlin.math.roundToLong

/**
 * The class takes no constructor arguments, so Gson can create an instance and then fill in its
 * properties. Properties that have an initializer keep that value when their key is absent from
 * the JSON.
 */
class CampaignModel {

    /**
     * Because this is lateinit, reading name before anything has set it throws
     * UninitializedPropertyAccessException. A JSON without a name key therefore yields an instance
     * whose name cannot be read.
     */
    @SerializedName("name")
    lateinit var name : String

    /**
     * When the key is missing, this defaults to an empty list rather than null.
     */
    @SerializedName("placements")
    var placements : List<String> = emptyList()

    //region Scheduling
    @SerializedName("start_at")
    var startsAt : Long? = null

    @SerializedName("end_at")
    var endsAt : Long? = null

    @SerializedName("finished_at")
    var finishAt : Long? = null

    @SerializedName("timezone")
    var timezone : Timezone? = null
    //endregion

    //region Availability
    /**
     * Number of times the campaign can be activated
     */
    @SerializedName("activation_limit")
    var activationLimit : Int ? = null

    /**
     * Number of times the campaign can be activated in a day
     */
    @SerializedName("activation_limit_per_day")
    var dailyActivationLimit : Int ? = null

    /**
     * Period of time that offer will be available
     * from activation to its end
     */
    @SerializedName("activation_period")
    var activationPeriod : ActivationPeriod? = null

    /**
     * Impression limits for campaign.
     */
    @SerializedName("impression_limit")
    var impressionLimit: ImpressionLimit = ImpressionLimit()

    @SerializedName("impression_limit_per_activation")
    var impressionLimitPerActivation: Int? = null

    @SerializedName("click_limit")
    var clickLimit : Int? = null
    //endregion

    //region Spot triggering
    @SerializedName("spots")
    var spots : List<Spot>? = null

    @SerializedName("triggers")
    var triggers : List<Trigger>? = null
    //endregion

    @SerializedName("delay")
    var delayMinutes : Int? = null

    @SerializedName("duration")
    var durationMinutes : Int? = null

    //region Expiration
    @SerializedName("global_rv_limit")
    var globalRewardLimit : Int? = null
        /**
         * The private setters keep the reward and bonus limits read-only to other code. Gson can
         * still write them, because it sets the backing fields reflectively rather than through
         * setters.
         */
        private set

    @SerializedName("daily_rv_limit")
    var dailyRewardLimit : Int? = null
        private set

    @SerializedName("session_rv_limit")
    var sessionRewardLimit : Int? = null
        private set

    @SerializedName("global_bonus_limit")
    var globalBonusLimit: Int ? = null
        private set

    @SerializedName("daily_bonus_limit")
    var dailyBonusLimit : Int ? = null
        private set

    @SerializedName("session_bonus_limit")
    var sessionBonusLimit : Int ? = null
        private set
    //endregion

    @SerializedName("events")
    var events : List<Event> = emptyList()

    @SerializedName("campaign_type")
    var type : CampaignType? = null

    @SerializedName("info")
    var info : MetaInfo? = null

    //region Rules
    @SerializedName("app_version")
    var appVersionLimit : VersionLimit? = null

    @SerializedName("include_referrer_ids")
    var includeReferrerIds : List<ReferrerItem>? = null

    @SerializedName("exclude_referrer_ids")
    var excludeReferrerIds : List<ReferrerItem>? = null

    @SerializedName("exclude_if_any_purchased")
    var excludeIfAnyPurchased : List<PurchasedItem>? = null

    @SerializedName("include_if_any_purchased")
    var includeIfAnyPurchased : List<PurchasedItem>? = null

    @SerializedName("exclude_if_all_purchased")
    var excludeIfAllPurchased : List<PurchasedItem>? = null

    @SerializedName("include_if_all_purchased")
    var includeIfAllPurchased : List<PurchasedItem>? = null

    @SerializedName("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null

    @SerializedName("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null

    @SerializedName("inapp_status")
    var inAppStatus : CampaignInAppStatus? = null

    @SerializedName("paying_status")
    var payingStatus: CampaignPayingStatus? = null

    @SerializedName("is_over_after_watching")
    var shouldStopRewardOfferAfterWatch : Boolean? = null
        private set

    @SerializedName("is_over_after_watching_rv")
    var stopRewardOfferAfterWatchLimit: Int? = null
        private set

    @SerializedName("is_stopped_by_purchase")
    var stopOfferOnPurchase: Boolean ? = null
        private set


    /**
     * CampaignProduct.createFromModel turns each entry into a product. That function may return
     * null for an entry it cannot build, so there can be fewer products than entries.
     */
    @SerializedName("nested_campaigns")
    var nestedCampaigns: List<NestedCampaign>? = null
        private set
    //endregion

    //region LTO campaign parameters
    @SerializedName("is_cached")
    var isLtoCached : Boolean? = null


    @SerializedName("tag")
    var ltoTag: LtoTag? = null

    @SerializedName("badge")
    var ltoBadge: BadgeCreativeModel? = null
    //endregion
}

/**
 * Multiplies by 1000 and rounds to the nearest Long, with ties going upward, so 1.25 gives 1250.
 * NaN makes roundToLong throw IllegalArgumentException, and results beyond the Long range clamp to
 * Long.MIN_VALUE or Long.MAX_VALUE.
 */
val Double.toMillis: Long get() = (this * 1000).roundToLong()
