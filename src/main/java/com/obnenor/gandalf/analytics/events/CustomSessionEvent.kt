/*
 * Describes a session event with its name, session ID, optional custom parameters and timestamp.
 * Gson serializes it under the snake_case names given by @SerializedName.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import e2.TimeHelper

@Keep
internal data class CustomSessionEvent(@SerializedName("event_name") val eventName: String,
                                       @SerializedName("session_id") val sessionId: String,
                                       @SerializedName("custom_params") val params: Map<String, Any>? = null,
                                       @SerializedName("timestamp") val timestamp: Long = TimeHelper.now()) {

    companion object {
        internal const val EVENT_SESSION_START = "sessionStart"
        internal const val EVENT_SESSION_STOP = "sessionStop"
    }
}
