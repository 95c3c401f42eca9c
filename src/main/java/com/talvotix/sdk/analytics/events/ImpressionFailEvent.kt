package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.Impression
import talvotix.internal.AppUtils
import t7.c

/**
 * Kept by the androidx annotation so code shrinking leaves the class and its property names
 * intact. mode, maxLevel and level may be null, and parameters defaults to null.
 */
@Keep
data class ImpressionFailEvent(
    @c("campaignName")
    val campaignName: String,

    @c("impressionNumber")
    val impressionNumber: Int,

    @c("sessionImpressionNumer")
    val sessionImpressionNumber: Int,

    @c("campaignTypeImpressionNumber")
    val campaignTypeImpressionNumber: Int,

    @c("campaignTypeSessionImpressionNumber")
    val campaignTypeSessionImpressionNumber: Int,

    @c("eventName")
    val eventName: String,

    @c("eventNumber")
    val eventNumber: Int,

    @c("sessionEventNumber")
    val sessionEventNumber: Int,

    @c("isDefaultConfig")
    val isDefault: Boolean,

    @c("reason")
    val reason: String,

    @c("subscriptionStatus")
    val subscriptionStatus: String,

    @c("inAppStatus")
    val inAppStatus: String,

    @c("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),

    @c("parameters")
    val parameters: Map<String, String>? =  null,

    @c("mode")
    val mode: String?,

    @c("maxLevel")
    val maxLevel: Int?,

    @c("level")
    val level: Int?,
) : EventModel {
    companion object {
        /**
         * Same text as the key under which reason is serialized.
         */
        const val FAIL_REASON = "reason"

        /**
         * timestamp is left to its default, so it is taken when this runs, in seconds. reason,
         * subscription and inApp are stored as given, and the level fields keep any null from
         * levelState.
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
