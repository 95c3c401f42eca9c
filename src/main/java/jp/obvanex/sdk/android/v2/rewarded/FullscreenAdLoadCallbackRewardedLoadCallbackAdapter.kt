/*
 * Forwards full-screen ad load events to an optional rewarded load callback, adding the owning
 * Rewarded. Events that arrive while callback is null are dropped.
 */
package jp.obvanex.sdk.android.v2.rewarded

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdLoadCallback

internal class FullscreenAdLoadCallbackRewardedLoadCallbackAdapter(
    private val rewarded: Rewarded,
) : IFullScreenAdLoadCallback {
    var callback: IRewardedLoadCallback? = null

    override fun onLoaded() {
        callback?.loaded(rewarded)
    }

    override fun onError(code: ErrorCode) {
        callback?.failed(rewarded, code.unexpected)
    }
}
