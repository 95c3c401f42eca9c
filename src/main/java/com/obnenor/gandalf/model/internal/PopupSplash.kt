/*
 * Popup splash variant, built by Splashscreen.createFromModel for the "popup" type.
 */
package com.obnenor.gandalf.model.internal

internal data class PopupSplash(
    val time: Double,
    val timeout: Double,
    val isForced: Boolean
) : Splashscreen()
