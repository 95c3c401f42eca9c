/*
 * Analytics event that records a feature name and a timestamp, serialized under snake_case JSON
 * keys and kept from shrinking by @Keep.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import talvotix.internal.AppUtils

@Keep
data class UsedDefaultFeatureEvent(
  @SerializedName("feature_name") val featureName: String,
  @SerializedName("timestamp") val timestamp: Double = AppUtils.currentTimeSeconds()
): EventModel
