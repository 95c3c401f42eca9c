/*
 * Adapts full-screen load events to the interstitial load callback. It passes along the owning
 * Interstitial and the error's numeric value, and drops events while no callback is set.
 */
package jp.obvanex.sdk.android.v2.interstitial

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdLoadCallback

class FullscreenAdLoadCallbackInterstitialLoadCallbackAdapter(private val interstitial: Interstitial):
    IFullScreenAdLoadCallback {

    internal var loadCallback: IInterstitialLoadCallback? = null

    override fun onLoaded() {
        loadCallback?.loaded(interstitial)
    }

    override fun onError(code: ErrorCode) {
        val interstitialCode = code.value
        loadCallback?.failed(interstitial, interstitialCode)
    }
}
