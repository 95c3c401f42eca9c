/*
 * Holds six segmentation values that Gson maps to JSON under the key named in each annotation;
 * TokenParams nests this object under its segmentation key.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

data class SegmentationParams(
    @SerializedName("lang")
    val lang: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("launchDate")
    val launchDate: String,
    @SerializedName("launchAt")
    val launchAt: Long,
    @SerializedName("newUser")
    val newUser: Boolean,
    @SerializedName("orientation")
    val orientation: String
)
