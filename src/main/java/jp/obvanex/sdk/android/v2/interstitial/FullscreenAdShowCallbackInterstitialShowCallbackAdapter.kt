/*
 * Forwards full-screen show events to an interstitial show callback, with the owning Interstitial
 * attached. Error codes are turned into their numeric values. Reward events are ignored, and
 * nothing is sent while showCallback is null.
 */
package jp.obvanex.sdk.android.v2.interstitial

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdShowCallback
import jp.obvanex.sdk.android.v2.rewarddata.RewardData

class FullscreenAdShowCallbackInterstitialShowCallbackAdapter(private val interstitial: Interstitial):
    IFullScreenAdShowCallback {
    internal var showCallback: IInterstitialShowCallback? = null

    override fun onOpened() {
        showCallback?.opened(interstitial)
    }

    override fun onClicked() {
        showCallback?.clicked(interstitial)
    }

    override fun onClosed() {
        showCallback?.closed(interstitial)
    }

    /**
     * Interstitials have no reward step, so reward data is discarded.
     */
    override fun onReward(data: RewardData) {}

    override fun onError(code: ErrorCode) {
        val interstitialCode = code.value
        showCallback?.failed(interstitial, interstitialCode)
    }
}
