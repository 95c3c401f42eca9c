/*
 * Relays each full-screen show event (open, click, reward, close and error) to the matching method
 * of an optional rewarded show callback, adding the owning Rewarded. While callback is null,
 * events are dropped.
 */
package jp.obvanex.sdk.android.v2.rewarded

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdShowCallback
import jp.obvanex.sdk.android.v2.rewarddata.RewardData

internal class FullscreenAdShowCallbackRewardedShowCallbackAdapter(
    private val rewarded: Rewarded,
) : IFullScreenAdShowCallback {
    var callback: IRewardedShowCallback? = null

    override fun onOpened() {
        callback?.opened(rewarded)
    }

    override fun onError(code: ErrorCode) {
        // Only the error code's unexpected value reaches the callback.
        callback?.failed(rewarded, code.unexpected)
    }

    override fun onClicked() {
        callback?.clicked(rewarded)
    }

    override fun onRewarded(data: RewardData) {
        callback?.rewarded(rewarded, data)
    }

    override fun onClosed() {
        callback?.closed(rewarded)
    }
}
