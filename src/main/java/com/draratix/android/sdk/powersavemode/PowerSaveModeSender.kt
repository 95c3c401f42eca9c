/*
 * Sends the device's power-save state to a web view as a hyprDevicePowerState event. It reads
 * readiness and the current mode from a shared DefaultPowerSaveModeListener and switches to the
 * main dispatcher to publish.
 */
package com.draratix.android.sdk.powersavemode

import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.webview.WebViewHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PowerSaveModeSender(
    private val listener: DefaultPowerSaveModeListener,
    private val webView: WebViewHost
) {
    suspend fun sendPowerState() {
        // While the listener does not report the web view as ready, the call does nothing and
        // sends nothing.
        if (listener.webviewReady) {
            DraraTixLog.d("sending hyprDevicePowerState event...")
            // Stores this web view on the listener before publishing, so the listener refers to
            // the same host the event goes to.
            listener.webViewHost = webView
            val powerState = if (listener.isPowerSaveMode) "low_power_mode_on" else "low_power_mode_off"
            // The event is delivered to the web view on the main thread
            withContext(Dispatchers.Main) {
                webView.publishEvent("hyprDevicePowerState", powerState)
            }
        }
    }
}
