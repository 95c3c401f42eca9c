/*
 * Event carrying an email string under key "email", plus a timestamp read from
 * AppUtils.currentTimeSeconds() when constructed.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import talvotix.internal.AppUtils
import com.google.gson.annotations.SerializedName

@Keep
data class MailingStatusMappingEvent(
    @SerializedName("email")
    val email: String,

    @SerializedName("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),
): EventModel
