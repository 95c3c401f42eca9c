package com.talvotix.sdk.model.internal

/**
 * Class representing splashscreens without user interface.
 */
data class NoSplash(
    val timeout: Double,
    override val attributes: Map<String, Any>
) : Splashscreen()
