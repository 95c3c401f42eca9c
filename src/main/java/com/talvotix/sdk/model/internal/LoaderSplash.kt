package com.talvotix.sdk.model.internal

/**
 * Class representing splashscreens with loading bar.
 * @property minTime Minimum time after which a splashscreen should be closed.
 * @property maxTime Maximum time after which a splashscreen is forced to close.
 */
data class LoaderSplash(
    val minTime: Double,
    val maxTime: Double,
    override val attributes: Map<String, Any>
) : Splashscreen()
