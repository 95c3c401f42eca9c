/*
 * Immutable ad impression record implementing AdsImpressionData. Every field except id and network
 * is nullable, so readers must handle absent values.
 */
package com.talvotix.sdk.analytics.model

data class IronSourceImpressionData(
    override val id: String,
    override val network: String,
    override val impressionId: String?,
    val adUnit: String?,
    val instanceName: String?,
    val revenue: Double?,
    val precision: String?,
    val ab: String?,
    val auctionId: String?,
    val segmentName: String?,
    val lifetimeRevenue: Double?,
    val encryptedCPM: String?
) : AdsImpressionData
