// Stand-in for the Amazon Publisher Services SDK (not available here): a bid request that always
// fails with "no fill", so the caller's own load goes ahead.
package com.amazon.device.ads

import android.content.Context

class DTBAdRequest(context: Context, networkInfo: DTBAdNetworkInfo) {
    fun setSizes(vararg sizes: DTBAdSize) {}

    fun loadAd(callback: DTBAdCallback) {
        callback.onFailure(AdError("No Fill"))
    }
}
