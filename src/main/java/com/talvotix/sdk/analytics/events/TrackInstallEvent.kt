/*
 * Holds an event payload whose string set and timestamp Gson serializes under the keys "apps" and
 * "timestamp".
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import talvotix.internal.AppUtils

/**
 * If no timestamp is passed, it is read from AppUtils.currentTimeSeconds() each time an instance
 * is constructed.
 */
@Keep
data class TrackInstallEvent(
    @SerializedName("apps")
    val installedApps: Set<String>,

    @SerializedName("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),
) : EventModel
