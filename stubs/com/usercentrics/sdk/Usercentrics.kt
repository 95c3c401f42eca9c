// Stand-in for the Usercentrics consent SDK (not available here). It initializes at once and reports
// the status in readyStatus: by default no consent has to be collected here and no banner is
// required, so the app goes on as where no CMP applies. A test's own call may set another status.
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.errors.UsercentricsError

object Usercentrics {
    @JvmStatic
    var readyStatus = UsercentricsReadyStatus(shouldCollectConsent = false, consents = emptyList(), geolocationRuleset = null)

    @JvmStatic
    fun initialize(context: Context, options: UsercentricsOptions) {}

    @JvmStatic
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        onSuccess(readyStatus)
    }
}
