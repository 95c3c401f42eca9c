package com.talvotix.sdk.network.model

import t7.c

/**
 * Every field is non-null, so each value must be supplied when constructing.
 */
data class SegmentationParams(
    @c("lang")
    val lang: String,
    @c("country")
    val country: String,
    @c("launchDate")
    val launchDate: String,
    @c("launchAt")
    val launchAt: Long,
    @c("newUser")
    val newUser: Boolean,
    @c("orientation")
    val orientation: String
)
