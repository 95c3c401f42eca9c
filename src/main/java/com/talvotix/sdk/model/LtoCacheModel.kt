package com.talvotix.sdk.model

import androidx.annotation.Keep
import t7.c

/**
 * ltoState defaults to an empty list rather than null.
 */
@Keep
public data class LtoCacheModel(
    @c("state") val ltoState: List<LtoInfo> = emptyList()
)
