// Stand-in for the Facebook SDK's settings object (com.facebook.FacebookSdk), which is not available
// here: the SDK never runs, so it logs no app events. Only the members the app calls are declared.
package com.facebook

object FacebookSdk {
    @JvmStatic fun getAutoLogAppEventsEnabled(): Boolean = false
}
