/*
 * Holds an impression failure as a Gson-serialized event. It carries the impression's campaign and
 * event counters, a failure reason, subscription and in-app status strings, optional parameters
 * and level fields, and a timestamp. The companion create builds it from an Impression and a
 * LevelStateInfo. Because create leaves timestamp to its default, the time is read when create
 * runs, not when the impression was made.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.Impression
import talvotix.internal.AppUtils
import com.google.gson.annotations.SerializedName

@Keep
data class ImpressionFailEvent(
    @SerializedName("campaignName")
    val campaignName: String,

    @SerializedName("impressionNumber")
    val impressionNumber: Int,

    @SerializedName("sessionImpressionNumer")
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

    @SerializedName("isDefaultConfig")
    val isDefault: Boolean,

    @SerializedName("reason")
    val reason: String,

    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String,

    @SerializedName("inAppStatus")
    val inAppStatus: String,

    @SerializedName("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),

    @SerializedName("parameters")
    val parameters: Map<String, String>? =  null,

    @SerializedName("mode")
    val mode: String?,

    @SerializedName("maxLevel")
    val maxLevel: Int?,

    @SerializedName("level")
    val level: Int?,
) : EventModel {
    companion object {
        /**
         * Holds the same string as the JSON key of reason.
         */
        const val FAIL_REASON = "reason"

        /**
         * Copies each field one to one, with no checks. Parameters comes from the impression
         * instead of the null default. Mode, maxLevel and level come from levelState and may be
         * null, as their types allow.
         */
        fun create(impression: Impression,reason:String,subscription:String,inApp:String,levelState:LevelStateInfo) : ImpressionFailEvent {
            return ImpressionFailEvent(
                    campaignName = impression.campaignName,
                    impressionNumber = impression.impressionNumber,
                    sessionImpressionNumber = impression.sessionImpressionNumber,
                    campaignTypeImpressionNumber = impression.campaignTypeImpressionNumber,
                    campaignTypeSessionImpressionNumber = impression.campaignTypeSessionImpressionNumber,
                    eventName = impression.eventName,
                    eventNumber = impression.eventNumber,
                    sessionEventNumber = impression.sessionEventNumber,
                    isDefault = impression.isDefaultConfig,
                    reason = reason,
                    subscriptionStatus = subscription,
                    inAppStatus = inApp,
                    parameters = impression.parameters,
                    mode = levelState.mode,
                    maxLevel = levelState.maxLevel,
                    level = levelState.level
            )
        }
    }
}
