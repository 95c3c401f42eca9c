/*
 * Pairs a session id with its opening and closing times, both supplied by the caller rather than
 * read from the clock.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartEndSessionEvent(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("opening_timestamp") val openTimestamp: Double,
    @SerializedName("closing_timestamp") val closeTimestamp: Double
) : EventModel
