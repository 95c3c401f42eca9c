/*
 * Immutable description of one impression: campaign and event names, counters overall, per session
 * and per campaign type, plus optional product id and parameters.
 */
package com.talvotix.sdk.model

data class Impression(
    val campaignName: String,
    val isDefaultConfig: Boolean,
    val impressionNumber: Int,
    val sessionImpressionNumber: Int,

    val campaignTypeImpressionNumber: Int,
    val campaignTypeSessionImpressionNumber: Int,

    val eventName: String,
    val eventNumber: Int,
    val sessionEventNumber: Int,
    val sessionNumber: Int,

    val productId: String?,
    val parameters: Map<String, String>?
)
