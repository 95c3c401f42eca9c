// Stand-in for the Facebook SDK's app-events session tracker
// (com.facebook.appevents.internal.ActivityLifecycleTracker); the SDK is not available here, so no
// sessions are tracked.
package com.facebook.appevents.internal

import android.app.Application

object ActivityLifecycleTracker {
    @JvmStatic fun startTracking(application: Application, appId: String?) {}
}
