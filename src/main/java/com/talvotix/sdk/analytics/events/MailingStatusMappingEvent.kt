package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import talvotix.internal.AppUtils
import t7.c

/**
 * Kept from shrinking; email is required, timestamp defaults to construction time.
 */
@Keep
data class MailingStatusMappingEvent(
    @c("email")
    val email: String,

    @c("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),
): EventModel
