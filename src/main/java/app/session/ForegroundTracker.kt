/*
 * Registers itself for activity lifecycle callbacks when constructed and counts started
 * activities. It emits true on foregroundSubject when the count rises from zero to one, and false
 * when it falls back to zero. Only the start and stop callbacks do anything.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import sdk.data.TalvotixLog
import subjects.ContextSubject

// Tracks app foreground state via activity lifecycle
class ForegroundTracker(app: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onStart and onStop. For example, if A starts, B starts and then A
     * stops, the count is 1, so no background event fires.
     */
    private var startedCount = 0

    val foregroundSubject = ContextSubject<Boolean>()

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        ++startedCount
        if (startedCount == 1) {
            if (TalvotixLog.enabled) Log.d("[Talvotix]", "App is on foreground")
            foregroundSubject.onNext(true)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        --startedCount
        if (startedCount == 0) {
            if (TalvotixLog.enabled) Log.d("[Talvotix]", "App is on background")
            foregroundSubject.onNext(false)
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
