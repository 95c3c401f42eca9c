// Stand-in for the Adjust SDK's deferred deep link callback (com.adjust.sdk), which is not available here.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
