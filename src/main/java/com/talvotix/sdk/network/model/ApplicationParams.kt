package com.talvotix.sdk.network.model

import t7.c

internal data class ApplicationParams(
    @c("name")
    val name: String,
    @c("version")
    val version: String
)
