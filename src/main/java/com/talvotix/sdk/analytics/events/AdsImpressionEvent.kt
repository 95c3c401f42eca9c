/*
 * Builds one analytics record for a shown ad by merging several sources: campaign counters from an
 * Impression, revenue data from one of two ad payload types, subscription and in-app status
 * strings, level progress and the session id. Both create overloads copy the shared campaign,
 * status, level and session fields in the same way. They differ only in which ad-specific
 * properties they fill, and any property an overload leaves out keeps its null default. Gson reads
 * the SerializedName keys, so a Kotlin property can be renamed without changing the emitted key.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.analytics.model.ApplovinImpressionData
import com.talvotix.sdk.analytics.model.IronSourceImpressionData
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.Impression
import talvotix.internal.AppUtils

@Keep
data class AdsImpressionEvent(
    @SerializedName("campaignName") val campaignName: String,
    @SerializedName("impressionNumber") val impressionNumber: Int,
    @SerializedName("sessionImpressionNumber") val sessionImpressionNumber: Int,
    @SerializedName("campaignTypeImpressionNumber") val campaignTypeImpressionNumber: Int,
    @SerializedName("campaignTypeSessionImpressionNumber") val campaignTypeSessionImpressionNumber: Int,
    @SerializedName("eventName") val eventName: String,
    @SerializedName("eventNumber") val eventNumber: Int,
    @SerializedName("sessionEventNumber") val sessionEventNumber: Int,
    @SerializedName("sessionNumber") val sessionNumber: Int,
    @SerializedName("isDefaultConfig") val isDefault: Boolean,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("adUnitId")val adUnitId: String? = null,
    @SerializedName("networkName")val networkName: String? = null,
    @SerializedName("publisherRevenue")val publisherRevenue: Double? = null,
    @SerializedName("precision") val precision: String? = null,
    @SerializedName("instanceId") val instanceId: String? = null,
    @SerializedName("adNetwork") val adNetwork: String? = null,
    @SerializedName("instanceName") val instanceName: String? = null,
    @SerializedName("adUnit") val adUnit: String? = null,
    @SerializedName("revenue") val revenue: Double? = null,
    @SerializedName("ab") val ab: String? = null,
    @SerializedName("auctionId") val auctionId: String? = null,
    @SerializedName("segmentName") val segmentName: String? = null,
    @SerializedName("lifetimeRevenue") val lifetimeRevenue: Double? = null,
    @SerializedName("encryptedCPM") val encryptedCPM: String? = null,
    @SerializedName("impression_id") val impressionId: String?,
    @SerializedName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("inAppStatus") val inAppStatus: String,
    @SerializedName("timestamp") val timestamp: Double = AppUtils.currentTimeSeconds(),
    @SerializedName("parameters") val parameters: Map<String, String>? = null,
    @SerializedName("mode") val mode: String?,
    @SerializedName("maxLevel") val maxLevel: Int?,
    @SerializedName("level") val level: Int?,
    @SerializedName("session_id") val sessionId: String?,
) : EventModel {

    // The compiler picks between the two create overloads from the static type of the
    // adsImpression argument, not from its runtime type.
    companion object {
        /**
         * Fills the fields for the IronSource payload: instanceId, adNetwork, instanceName,
         * adUnit, revenue, precision, ab, auctionId, segmentName, lifetimeRevenue and
         * encryptedCPM. networkName, adUnitId and publisherRevenue stay null. impressionId comes
         * from the ad payload, not from the Impression, while parameters and the campaign counters
         * come from the Impression.
         */
        fun create(
            impression: Impression,
            adsImpression: IronSourceImpressionData,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo,
            sessionId: String
        ) =
            AdsImpressionEvent(
                campaignName = impression.campaignName,
                impressionNumber = impression.impressionNumber,
                sessionImpressionNumber = impression.sessionImpressionNumber,
                campaignTypeImpressionNumber = impression.campaignTypeImpressionNumber,
                campaignTypeSessionImpressionNumber = impression.campaignTypeSessionImpressionNumber,
                eventName = impression.eventName,
                eventNumber = impression.eventNumber,
                sessionEventNumber = impression.sessionEventNumber,
                sessionNumber = impression.sessionNumber,
                isDefault = impression.isDefaultConfig,
                productId = impression.productId,
                impressionId = adsImpression.impressionId,
                subscriptionStatus = subscription,
                inAppStatus = inApp,
                parameters = impression.parameters,
                instanceId = adsImpression.id,
                adNetwork = adsImpression.network,
                instanceName= adsImpression.instanceName,
                adUnit = adsImpression.adUnit,
                revenue = adsImpression.revenue,
                precision = adsImpression.precision,
                ab = adsImpression.ab,
                auctionId= adsImpression.auctionId,
                segmentName= adsImpression.segmentName,
                lifetimeRevenue = adsImpression.lifetimeRevenue,
                encryptedCPM= adsImpression.encryptedCPM,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level,
                sessionId = sessionId
            )

        /**
         * Fills the fields for the AppLovin payload. Its network, id and revenue go to
         * networkName, adUnitId and publisherRevenue, so revenue from this source appears under
         * publisherRevenue and the revenue key stays null. Only precision shares a key with the
         * other overload. All IronSource-only fields, such as auctionId and encryptedCPM, keep
         * their null defaults.
         */
        fun create(
            impression: Impression,
            adsImpression: ApplovinImpressionData,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo,
            sessionId: String
        ) =
            AdsImpressionEvent(
                campaignName = impression.campaignName,
                impressionNumber = impression.impressionNumber,
                sessionImpressionNumber = impression.sessionImpressionNumber,
                campaignTypeImpressionNumber = impression.campaignTypeImpressionNumber,
                campaignTypeSessionImpressionNumber = impression.campaignTypeSessionImpressionNumber,
                eventName = impression.eventName,
                eventNumber = impression.eventNumber,
                sessionEventNumber = impression.sessionEventNumber,
                sessionNumber = impression.sessionNumber,
                isDefault = impression.isDefaultConfig,
                productId = impression.productId,
                impressionId = adsImpression.impressionId,
                subscriptionStatus = subscription,
                inAppStatus = inApp,
                networkName = adsImpression.network,
                adUnitId= adsImpression.id,
                publisherRevenue = adsImpression.revenue,
                precision = adsImpression.precision,
                parameters = impression.parameters,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level,
                sessionId = sessionId
            )

    }
}
