package com.talvotix.sdk.model.config

/**
 * Network information with campaign name and group.
 */
data class MediaSource(
    val network: String? = null,
    val campaign: String? = null,
    val adGroup: String? = null
)
