/*
 * Builds a DefaultPowerSaveModeListener from a context, a PowerManager and a coroutine scope, as a
 * static method that Java callers can reach.
 */
package com.draratix.android.sdk.powersavemode

import android.content.Context
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope

object PowerSaveModeListenerFactory {
    @JvmStatic
    fun createPowerSaveModeListener(
        context: Context,
        powerManager: PowerManager,
        scope: CoroutineScope
    ) = DefaultPowerSaveModeListener(context, powerManager, scope)
}
