// Stand-in for the Google Play services advertising id client (not available here): it reports no
// id, with ad tracking limited.
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = Info(null, true)
}
