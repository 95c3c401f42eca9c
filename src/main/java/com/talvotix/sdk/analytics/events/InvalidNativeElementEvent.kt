/*
 * Event reporting an invalid native element: its name, an optional list of strings serialized as
 * "parameters", and a timestamp set at construction.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import talvotix.internal.AppUtils
import com.google.gson.annotations.SerializedName

@Keep
data class InvalidNativeElementEvent(
    @SerializedName("name")
    val name: String,

    @SerializedName("parameters")
    val eventParams: List<String>? =  null,

    @SerializedName("timestamp")
    val timestamp: Double = AppUtils.currentTimeSeconds(),
): EventModel
