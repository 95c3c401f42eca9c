/*
 * Describes one campaign impression as an analytics event that Gson serializes under the names
 * given in each SerializedName. The companion factory copies the counters, event and config fields
 * from an Impression and adds the subscription and in-app status strings supplied by the caller.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.obnenor.gandalf.model.Impression
import com.google.gson.annotations.SerializedName
import time.TimeSource

/**
 * Keep stops code shrinking from removing or renaming the fields that reflection-based
 * serialization reads; the property isDefault is written out as isDefaultConfig.
 */
@Keep
data class CampaignImpressionEvent(
    @SerializedName("campaignName")
    val campaignName: String,
    @SerializedName("impressionNumber")
    val impressionNumber: Int,
    @SerializedName("sessionImpressionNumber")
    val sessionImpressionNumber: Int,
    @SerializedName("campaignTypeImpressionNumber")
    val campaignTypeImpressionNumber: Int,
    @SerializedName("campaignTypeSessionImpressionNumber")
    val campaignTypeSessionImpressionNumber: Int,
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("eventNumber")
    val eventNumber: Int,
    @SerializedName("sessionEventNumber")
    val sessionEventNumber: Int,
    @SerializedName("sessionNumber")
    val sessionNumber: Int,

    @SerializedName("isDefaultConfig")
    val isDefault: Boolean,

    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String,

    @SerializedName("inAppStatus")
    val inAppStatus: String,

    @SerializedName("timestamp")
    val timestamp: Long = TimeSource.currentTime(),

    @SerializedName("parameters")
    val parameters: Map<String, String>? = null

) {

    companion object {

        /**
         * No timestamp is passed, so it takes TimeSource.currentTime() at the moment create runs.
         */
        fun create(impression: Impression, subscription: String, inApp: String): CampaignImpressionEvent {
            with(impression) {

                // The parameters value goes through as is; under Gson's default settings a null
                // map is left out of the JSON.
                return CampaignImpressionEvent(
                    campaignName = campaignName,
                    impressionNumber = impressionNumber,
                    sessionImpressionNumber = sessionImpressionNumber,
                    campaignTypeImpressionNumber = campaignTypeImpressionNumber,
                    campaignTypeSessionImpressionNumber = campaignTypeSessionImpressionNumber,
                    eventName = eventName,
                    eventNumber = eventNumber,
                    sessionEventNumber = sessionEventNumber,
                    isDefault = isDefaultConfig,
                    subscriptionStatus = subscription,
                    inAppStatus = inApp,
                    parameters = parameters,
                    sessionNumber = sessionNumber
                )
            }
        }
    }
}
