/*
 * Gson target for one campaign definition covering scheduling, targeting, limits, creatives and
 * nested products; Campaign.createFromModel later turns it into a Campaign. Fields whose keys are
 * absent keep the defaults written here, so a null field means no value was sent, while
 * placements, events and impressionLimit fall back to an empty list or a default object. Two
 * Double helpers sit alongside: a named zero and a conversion that scales by 1000 and rounds.
 */
package com.obnenor.gandalf.model

import kotlin.math.roundToLong
import com.obnenor.gandalf.model.internal.ActivationPeriod
import com.google.gson.annotations.SerializedName

/**
 * A named zero for Double values that need an empty placeholder.
 */
val Double.Companion.EMPTY: Double
    get() = 0.0

/**
 * Scales by 1000 and rounds to the nearest Long, with ties going up: 1.2345 gives 1234.5 and then
 * 1235, while 2.0004 gives 2000. NaN makes roundToLong throw.
 */
val Double.toMillis: Long
    get() = this.times(1000).roundToLong()

class CampaignModel {
    // Required; reading it when the JSON had no name throws UninitializedPropertyAccessException.
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("start_at")
    var startsAt: Long? = null

    @SerializedName("end_at")
    var endsAt: Long? = null

    @SerializedName("finished_at")
    var finishAt: Long? = null

    @SerializedName("delay")
    var delayMinutes: Int? = null

    @SerializedName("duration")
    var durationMinutes: Int? = null

    @SerializedName("spots")
    var spots: List<Spot>? = null

    // A null value leads createFromModel to build an UnsupportedCampaign.
    @SerializedName("campaign_type")
    var type: CampaignType? = null

    @SerializedName("tag")
    var ltoTag: LtoTag? = null

    @SerializedName("badge")
    var ltoBadge: BadgeCreativeModel? = null

    @SerializedName("placements")
    var placements: List<String> = emptyList()

    @SerializedName("events")
    var events: List<Event> = emptyList()

    @SerializedName("include_if_all_purchased")
    var includeIfAllPurchased: List<PurchasedItem>? = null

    @SerializedName("include_if_any_purchased")
    var includeIfAnyPurchased: List<PurchasedItem>? = null

    @SerializedName("exclude_if_any_purchased")
    var excludeIfAnyPurchased: List<PurchasedItem>? = null

    @SerializedName("exclude_if_all_purchased")
    var excludeIfAllPurchased: List<PurchasedItem>? = null

    @SerializedName("is_stopped_by_purchase")
    val stopOfferOnPurchase: Boolean = true

    @SerializedName("include_referrer_ids")
    var includeReferrerIds: List<ReferrerItem>? = null

    @SerializedName("exclude_referrer_ids")
    var excludeReferrerIds: List<ReferrerItem>? = null

    @SerializedName("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null

    @SerializedName("inapp_status")
    var inAppStatus: CampaignInAppStatus? = null

    @SerializedName("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null

    // Defaults to a fresh ImpressionLimit, so an absent key still leaves a usable object.
    @SerializedName("impression_limit")
    var impressionLimit: ImpressionLimit = ImpressionLimit()

    @SerializedName("click_limit")
    var clickLimit: Int? = null

    @SerializedName("button_campaigns")
    var buttonCampaigns: List<SubscriptionButtonCampaign>? = null

    @SerializedName("activation_period")
    var activationPeriod: ActivationPeriod? = null

    @SerializedName("activation_limit")
    var activationLimit: Int? = null

    @SerializedName("info")
    var info: MetaInfo? = null

    @SerializedName("nested_campaigns")
    var nestedCampaigns: List<NestedCampaign>? = null

    @SerializedName("triggers")
    var triggers: List<Trigger>? = null

    @SerializedName("app_version")
    var appVersionLimit: VersionLimit? = null

    @SerializedName("timezone")
    var timezone: Timezone? = null
}
