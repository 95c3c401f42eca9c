package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import talvotix.internal.AppUtils
import t7.c

/**
 * Timestamp defaults to the current time in seconds at construction.
 */
@Keep
data class SimpleAnalyticsEvent(
    @c("subscriptionStatus") val subscriptionStatus: String,
    @c("inAppStatus") val inAppStatus: String,
    @c("timestamp") val timestamp: Double = AppUtils.currentTimeSeconds()
) : EventModel
