/*
 * Invokes one of four callbacks chosen by kind, each acting on owner. Kind 0 stores a loaded
 * Lottie composition on the overlay, kind 1 tests an offer against the manager's filters, kind 2
 * passes a token response on, and the fallback fills in an Adjust config. Only kind 1 returns a
 * Boolean; the others return Unit.
 */
package app.overlay

import app.ads2.AdjustConfig
import app.auth.AuthManager
import app.consent4.AttributionListener
import app.consent4.EventTracker
import app.lto.LtoManager
import com.obnenor.numberama.game.ui.views.presents.PresentsOverlayView
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.network.model.TokenResponse
import com.airbnb.lottie.LottieComposition

class OverlayActionLambda(val owner: Any?, val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                value as LottieComposition
                (owner as PresentsOverlayView).bombAppearanceComposition = value
                Unit
            }
            1 -> {
                val info = value as LtoInfo
                val manager = owner as LtoManager
                // Because || short-circuits, payingFilter runs only when inAppFilter rejects the
                // offer.
                manager.inAppFilter.invoke(info) || manager.payingFilter.invoke(info)
            }
            2 -> {
                val response = value as TokenResponse
                (owner as AuthManager).onTokenReceived(response)
                Unit
            }
            else -> {
                val config = value as AdjustConfig
                // The config stays disabled, and its environment and token come from a string
                // resource and the stored preference.
                config.isEnabled = false
                val tracker = owner as EventTracker
                config.environment = tracker.application.getString(com.obnenor.numberama.R.string.adjust_environment)
                // This throws if the stored token value is not a String.
                config.appToken = tracker.preferences.appToken().get() as String
                config.attributionListener = AttributionListener(tracker)
                Unit
            }
        }
    }
}
