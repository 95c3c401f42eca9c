package app.analyticsconfig

import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener

/**
 * What AdjustTracker starts Adjust with: the app token, sandbox or production, the client id sent
 * with every session, and the listeners it moves into its fan-outs (and then clears here).
 */
class AdjustSettings(
    val appToken: String,
    val isDebug: Boolean,
    val clientId: String,
    var attributionListener: OnAttributionChangedListener? = null,
    var deeplinkListener: OnDeeplinkResponseListener? = null
)
