/*
 * Wraps a FullScreenAd and, at construction, chains its load events through an adapter to the
 * given interstitial load callback.
 */
package jp.obvanex.sdk.android.v2.interstitial

import jp.obvanex.sdk.android.v2.fullscreenad.FullScreenAd
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAd

class Interstitial(fullScreenAd: FullScreenAd, loadCallback: IInterstitialLoadCallback) {
    val fullScreenAd: IFullScreenAd = fullScreenAd

    private val fsaLoadCallback = FullscreenAdLoadCallbackInterstitialLoadCallbackAdapter(this)

    companion object
     {

    }

    init {
        fsaLoadCallback.loadCallback = loadCallback
        // Fills the ad's lateinit loadCallback, which FullScreenAd.load and onError read, so the
        // Interstitial must be built before loading starts.
        fullScreenAd.loadCallback = fsaLoadCallback
    }
}
