/*
 * Immutable ad impression record implementing AdsImpressionData, adding nullable revenue and
 * precision values.
 */
package com.talvotix.sdk.analytics.model

data class ApplovinImpressionData(
    override val id: String,
    override val network: String,
    override val impressionId: String?,
    val revenue: Double?,
    val precision: String?
) : AdsImpressionData
