/*
 * Carries only the subscription and in-app status strings plus a timestamp taken from the clock
 * when the instance is constructed.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import talvotix.internal.AppUtils
import com.google.gson.annotations.SerializedName

@Keep
data class SimpleAnalyticsEvent(
    @SerializedName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("inAppStatus") val inAppStatus: String,
    @SerializedName("timestamp") val timestamp: Double = AppUtils.currentTimeSeconds()
) : EventModel
