/*
 * Pairs a limit id with the number of impressions allowed in each period.
 */
package com.talvotix.sdk.model.internal

data class TempPeriodLimitsModel(
    val limitId: Long,
    val impressionsPerPeriod: Int
)
