/*
 * Splash screen variant holding a minimum and a maximum time.
 */
package com.obnenor.gandalf.model.internal

data class LoaderSplash(
    val minTime: Double,
    val maxTime: Double
) : Splashscreen()
