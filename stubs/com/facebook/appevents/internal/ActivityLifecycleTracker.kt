// Stand-in for the Facebook SDK's app-events session tracker
// (com.facebook.appevents.internal.ActivityLifecycleTracker): the served facebook-core can't start
// without the project's Facebook app id and client token, which this build has not, so no sessions
// are tracked.
package com.facebook.appevents.internal

import android.app.Application

object ActivityLifecycleTracker {
    @JvmStatic fun startTracking(application: Application, appId: String?) {}
}
