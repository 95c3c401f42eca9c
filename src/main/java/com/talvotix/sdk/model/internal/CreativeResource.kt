/*
 * Pairs a resource URL with the CreativeResourceType naming its format.
 */
package com.talvotix.sdk.model.internal

data class CreativeResource(
    val type: CreativeResourceType,
    val url: String
)
