package com.talvotix.sdk.model.internal

/**
 * A url paired with the kind of resource it names.
 */
internal data class CreativeResource(
    val type: CreativeResourceType,
    val url: String
)
