package com.talvotix.sdk.network.model

import t7.c

internal data class ReissueParams(
    @c("sdkVersion")
    val sdkVersion: String
)
