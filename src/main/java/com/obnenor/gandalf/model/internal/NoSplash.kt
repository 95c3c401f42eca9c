/*
 * Splashscreen variant that carries only a timeout, stored as a Double.
 */
package com.obnenor.gandalf.model.internal

internal data class NoSplash(val timeout: Double) : Splashscreen()
