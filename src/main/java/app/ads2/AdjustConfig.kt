/*
 * Mutable holder for Adjust settings: disabled by default, with no token, an empty environment
 * string and no listeners.
 */
package app.ads2

import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener

class AdjustConfig {
    var enabled: Boolean = false
    var appToken: String? = null
    var environment: String = ""
    var attributionListener: OnAttributionChangedListener? = null
    var deeplinkListener: OnDeeplinkResponseListener? = null
}
