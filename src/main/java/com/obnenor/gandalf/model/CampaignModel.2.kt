package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.ActivationPeriod

import hi.c_2

class CampaignModel {
    /**
     * lateinit: reading name before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    @c_2("name")
    lateinit var name: String

    @c_2("start_at")
    var startsAt: Long? = null

    @c_2("end_at")
    var endsAt: Long? = null

    @c_2("finished_at")
    var finishAt: Long? = null

    /**
     * Delay and duration are whole minutes, unlike the Long start, end and finish fields.
     */
    @c_2("delay")
    var delayMinutes: Int? = null

    @c_2("duration")
    var durationMinutes: Int? = null

    @c_2("spots")
    var spots: List<Spot>? = null

    @c_2("campaign_type")
    var type: CampaignType? = null

    @c_2("tag")
    var ltoTag: LtoTag? = null

    @c_2("badge")
    var ltoBadge: BadgeCreativeModel? = null

    /**
     * Placements and events default to empty lists, never null, so callers iterate without null
     * checks.
     */
    @c_2("placements")
    var placements: List<String> = emptyList()

    @c_2("events")
    var events: List<Event> = emptyList()

    @c_2("include_if_all_purchased")
    var includeIfAllPurchased: List<PurchasedItem>? = null

    @c_2("include_if_any_purchased")
    var includeIfAnyPurchased: List<PurchasedItem>? = null

    @c_2("exclude_if_any_purchased")
    var excludeIfAnyPurchased: List<PurchasedItem>? = null

    @c_2("exclude_if_all_purchased")
    var excludeIfAllPurchased: List<PurchasedItem>? = null

    /**
     * A val that defaults to true, so Kotlin code cannot reassign it after construction.
     */
    @c_2("is_stopped_by_purchase")
    val stopOfferOnPurchase: Boolean = true

    @c_2("include_referrer_ids")
    var includeReferrerIds: List<ReferrerItem>? = null

    @c_2("exclude_referrer_ids")
    var excludeReferrerIds: List<ReferrerItem>? = null

    @c_2("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null

    @c_2("inapp_status")
    var inAppStatus: CampaignInAppStatus? = null

    @c_2("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null

    /**
     * Each instance gets its own non-null ImpressionLimit by default.
     */
    @c_2("impression_limit")
    var impressionLimit: ImpressionLimit = ImpressionLimit()

    @c_2("click_limit")
    var clickLimit: Int? = null

    @c_2("button_campaigns")
    var buttonCampaigns: List<SubscriptionButtonCampaign>? = null

    @c_2("activation_period")
    var activationPeriod: ActivationPeriod? = null

    @c_2("activation_limit")
    var activationLimit: Int? = null

    @c_2("info")
    var info: MetaInfo? = null

    @c_2("nested_campaigns")
    var nestedCampaigns: List<NestedCampaign>? = null

    @c_2("triggers")
    var triggers: List<Trigger>? = null

    @c_2("app_version")
    var appVersionLimit: VersionLimit? = null

    @c_2("timezone")
    var timezone: Timezone? = null
}
