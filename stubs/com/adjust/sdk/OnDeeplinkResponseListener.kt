// Stand-in for the Adjust SDK (not available here): deferred deep link callback.
package com.adjust.sdk

import android.net.Uri

fun interface OnDeeplinkResponseListener {
    fun launchReceivedDeeplink(deeplink: Uri?): Boolean
}
