package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import t7.c
import talvotix.internal.AppUtils

/**
 * Keep stops shrinking; the timestamp default is evaluated per construction.
 */
@Keep
data class TrackInstallEvent(
    @c("apps")
    val installedApps: Set<String>,

    @c("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),
) : EventModel
