/*
 * Holds an app instance id and a timestamp that defaults to AppUtils.currentTimeSeconds() at
 * construction, serialized by Gson as an event model.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep

import talvotix.internal.AppUtils

import com.google.gson.annotations.SerializedName

@Keep
data class FirebaseMappingEvent(

    @SerializedName("app_instance_id")
    val appInstanceId: String,
    @SerializedName("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),
) : EventModel
