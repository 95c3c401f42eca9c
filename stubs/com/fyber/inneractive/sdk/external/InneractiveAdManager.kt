// Stand-in for the Fyber (DT Exchange) SDK (not available here): log level only.
package com.fyber.inneractive.sdk.external

object InneractiveAdManager {
    @JvmStatic fun setLogLevel(level: Int) {}
}
