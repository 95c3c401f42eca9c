/*
 * Immutable record of one campaign impression: counters for impressions overall and per campaign
 * type, each in total and within the session, plus the triggering event's name, counters, session
 * number and parameters. The parameters can be turned into a JSON string through BillingManager,
 * and updateWithName copies the record under another campaign name.
 */
package com.obnenor.gandalf.model

import app.billing2.BillingManager

internal data class Impression(val campaignName: String,
                               val isDefaultConfig: Boolean,
                               val impressionNumber: Int,
                               val sessionImpressionNumber: Int,
                               val campaignTypeImpressionNumber: Int,
                               val campaignTypeSessionImpressionNumber: Int,
                               val eventName: String,
                               val eventNumber: Int,
                               val sessionEventNumber: Int,
                               val sessionNumber: Int,
                               val parameters: Map<String, String?>?) {

    val parametersJsonString: String
        get() = BillingManager.toJsonString(parameters)
}

/**
 * Same result as copy(campaignName = campaignName): every other field is carried over unchanged.
 */
internal fun Impression.updateWithName(campaignName: String) = Impression(
    campaignName,
    isDefaultConfig,
    impressionNumber,
    sessionImpressionNumber,
    campaignTypeImpressionNumber,
    campaignTypeSessionImpressionNumber,
    eventName,
    eventNumber,
    sessionEventNumber,
    sessionNumber,
    parameters
)
