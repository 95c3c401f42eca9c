/*
 * Counts started activities and records when the last one stops. On each resume, it emits a
 * session start on the very first resume or after a long enough time in background.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import subjects.ContextSubject
import java.lang.ref.WeakReference

// Tracks app lifecycle to emit a new-session event after a 2s background timeout
class SessionTracker2(app: Application) : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    private var firstLaunch: Boolean = true

    private var stoppedAtMillis: Long = 0L

    private var timeoutMillis: Long = 2_000L

    // Emits Unit when a new session should start
    val sessionStarts = ContextSubject<Unit>()

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        WeakReference(activity)
        // A zero stoppedAtMillis means there was no background stop since the last resume, so diff
        // is 0.
        val diff = if (stoppedAtMillis == 0L) 0L else System.currentTimeMillis() - stoppedAtMillis
        // For example, stopped at 10_000 and resumed at 12_500 gives a diff of 2_500, which is
        // over 2_000, so it emits; resumed at 11_900, it does not.
        if (firstLaunch || diff > timeoutMillis) {
            sessionStarts.onNext(Unit)
        }
        firstLaunch = false
        stoppedAtMillis = 0L
    }

    override fun onActivityStarted(activity: Activity) { ++startedCount }

    override fun onActivityStopped(activity: Activity) {
        --startedCount
        if (startedCount == 0) {
            // Stops caused by a configuration change leave stoppedAtMillis at 0, so they never
            // start a session.
            if (!activity.isChangingConfigurations) stoppedAtMillis = System.currentTimeMillis()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
