/*
 * Splashscreen subtype holding three Double timing values, a forced flag and attributes.
 */
package com.talvotix.sdk.model.internal

data class PopupSplash(
    val time: Double,
    val timeout: Double,
    val maxWaitingTime: Double,
    val isForced: Boolean,
    override val attributes: Map<String, Any>
) : Splashscreen()
