package com.obnenor.gandalf.model

/**
 * Builds a new Impression where only the campaign name differs from the receiver.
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
