/*
 * Counts started activities across the app, registering itself on construction, and publishes on
 * foregroundSubject. It sends true when the count rises from 0 to 1 and false when it falls back
 * to 0.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ForegroundManager(app: Application) : Application.ActivityLifecycleCallbacks {
    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            timber.log.Timber.d("App is on foreground")
            foregroundSubject.onNext(true)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            timber.log.Timber.d("App is on background")
            foregroundSubject.onNext(false)
        }
    }

    /**
     * A PublishSubject, so subscribers get only the changes that happen after they subscribe, with
     * no replay of the current state.
     */
    val foregroundSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Boolean>()
}
