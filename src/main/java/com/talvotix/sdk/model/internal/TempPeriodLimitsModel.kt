package com.talvotix.sdk.model.internal

internal data class TempPeriodLimitsModel(
    val limitId: Long,
    val impressionsPerPeriod: Int
)
