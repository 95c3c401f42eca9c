/*
 * Two nullable analytics settings: group size and sync interval in seconds.
 */
package com.talvotix.sdk.model

data class AnalyticsConfiguration(
    val groupSize: Int?,
    val syncIntervalInSeconds: Int?
)
