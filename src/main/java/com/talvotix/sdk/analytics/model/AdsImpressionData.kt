/*
 * Common shape for ad impression records; only impressionId may be null.
 */
package com.talvotix.sdk.analytics.model

interface AdsImpressionData {
    val id: String
    val impressionId: String?
    val network: String
}
