package com.talvotix.sdk.model

import t7.c

/**
 * Both fields are non-null with no default, so each must be given at construction.
 */
data class CardCreativeModel(
    @c("type")
    val type: String,

    @c("info")
    val info: CardCreativeInfo
)
