/*
 * Bundles client, application, device and segmentation data with SDK and identifier fields into
 * one Gson-mapped request body.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin names adjustId and advertisingId differ from their JSON keys adId and gps_adid; only
 * isGeoIP has a default, null.
 */
data class TokenParams(
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("application")
    val application: ApplicationParams,
    @SerializedName("device")
    val device: DeviceParams,
    @SerializedName("segmentation")
    val segmentation: SegmentationParams,
    @SerializedName("isGeoIP")
    val isGeoIP: Boolean? = null,
    @SerializedName("sdkVersion")
    val sdkVersion: String,
    @SerializedName("adId")
    val adjustId: String?,
    @SerializedName("gps_adid")
    val advertisingId: String?
)
