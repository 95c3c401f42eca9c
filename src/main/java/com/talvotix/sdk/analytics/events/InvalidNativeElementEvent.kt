package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import talvotix.internal.AppUtils
import t7.c

/**
 * Kept from shrinking; timestamp defaults to construction time in seconds.
 */
@Keep
data class InvalidNativeElementEvent(
    @c("name")
    val name: String,

    @c("parameters")
    val eventParams: List<String>? =  null,

    @c("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),
): EventModel
