// Stand-in for the Facebook SDK's settings object (com.facebook.FacebookSdk): the served
// facebook-core can't start without the project's Facebook app id and client token, which this
// build has not, so the SDK never runs and logs no app events. Only the members the app calls are
// declared.
package com.facebook

object FacebookSdk {
    @JvmStatic fun getAutoLogAppEventsEnabled(): Boolean = false

    /** The SDK is never initialized here, so, as the real one does then, this refuses. */
    @JvmStatic fun getApplicationContext(): android.content.Context =
        throw FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.")

    @JvmStatic fun getApplicationId(): String? = null
}
