package com.talvotix.sdk.network.model

import t7.c

/**
 * Only isGeoIP has a default; the nullable ids must still be passed explicitly.
 */
data class TokenParams(
    @c("clientId")
    val clientId: String,
    @c("application")
    val application: ApplicationParams,
    @c("device")
    val device: DeviceParams,
    @c("segmentation")
    val segmentation: SegmentationParams,
    @c("isGeoIP")
    val isGeoIP: Boolean? = null,
    @c("sdkVersion")
    val sdkVersion: String,
    @c("adId")
    val adjustId: String?,
    @c("gps_adid")
    val advertisingId: String?
)
