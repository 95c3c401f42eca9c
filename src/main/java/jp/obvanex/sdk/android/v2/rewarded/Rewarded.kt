/*
 * Wraps a full-screen ad and, when constructed, installs a load adapter that reports load results
 * for this Rewarded to the given callback.
 */
package jp.obvanex.sdk.android.v2.rewarded

import jp.obvanex.sdk.android.v2.fullscreenad.FullScreenAd
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAd

class Rewarded(
    fullScreenAd: FullScreenAd,
    loadCallback: IRewardedLoadCallback,
) {
    internal val fullScreenAd: IFullScreenAd = fullScreenAd

    init {
        fullScreenAd.loadCallback =
            FullscreenAdLoadCallbackRewardedLoadCallbackAdapter(rewarded = this)
                .apply { callback = loadCallback }
    }

    companion object
}
