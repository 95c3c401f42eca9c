/*
 * Creative that names a screen by id, built for screen and hardcoded models.
 */
package com.talvotix.sdk.model.internal

data class CustomCreative(
    val screenId: String,
    override val attributes: Map<String, Any>
) : Creative()
