package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import t7.c

/**
 * Both timestamps come from the caller; neither defaults to the current time.
 */
@Keep
data class StartEndSessionEvent(
    @c("session_id") val sessionId: String,
    @c("opening_timestamp") val openTimestamp: Double,
    @c("closing_timestamp") val closeTimestamp: Double
) : EventModel
