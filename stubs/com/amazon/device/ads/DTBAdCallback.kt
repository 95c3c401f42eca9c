// Stand-in for the Amazon Publisher Services SDK (not available here): bid callbacks.
package com.amazon.device.ads

interface DTBAdCallback {
    fun onFailure(error: AdError)
    fun onSuccess(response: DTBAdResponse)
}
