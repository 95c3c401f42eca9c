/*
 * Receives activity lifecycle callbacks once registered with the Application and publishes
 * app-wide state as boolean subjects. Created and started activities are counted, both overall and
 * for MainActivity alone, and each subject flips to true when its count moves from 0 to 1 and to
 * false when it returns to 0. Resumed state has no counter and follows only the latest pause or
 * resume event. Lifecycle callbacks arrive on the main thread, so the plain counters are updated
 * without locking.
 */
package app.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obnenor.numberama.activity.MainActivity
import subjects.StateSubject
import javax.inject.Singleton

@Singleton
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Moving from activity A to B pauses A (false) and then resumes B (true), so subscribers
     * briefly see false.
     */
    val resumedState: StateSubject<Boolean> = StateSubject.createDefault(false)
    var startCount = 0
    val startedState: StateSubject<Boolean> = StateSubject.createDefault(false)
    var createCount = 0
    val createdState: StateSubject<Boolean> = StateSubject.createDefault(false)
    var mainStartCount = 0
    val mainResumedState: StateSubject<Boolean> = StateSubject.createDefault(false)
    val mainStartedState: StateSubject<Boolean> = StateSubject.createDefault(false)
    var mainCreateCount = 0
    val mainCreatedState: StateSubject<Boolean> = StateSubject.createDefault(false)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createCount++
        if (createCount == 1) {
            createdState.onNext(true)
        }
        if (activity is MainActivity) {
            mainCreateCount++
            if (mainCreateCount == 1) {
                mainCreatedState.onNext(true)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        createCount--
        if (createCount == 0) {
            createdState.onNext(false)
        }
        if (activity is MainActivity) {
            mainCreateCount--
            if (mainCreateCount == 0) {
                mainCreatedState.onNext(false)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        resumedState.onNext(false)
        if (activity is MainActivity) {
            mainResumedState.onNext(false)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumedState.onNext(true)
        if (activity is MainActivity) {
            mainResumedState.onNext(true)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) {
        // During a switch B starts before A stops, so the count goes 1, 2, 1 and startedState
        // stays true; it drops to false only when the last activity stops, as when the app goes to
        // the background.
        startCount++
        if (startCount == 1) {
            startedState.onNext(true)
        }
        if (activity is MainActivity) {
            mainStartCount++
            if (mainStartCount == 1) {
                mainStartedState.onNext(true)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startCount--
        if (startCount == 0) {
            startedState.onNext(false)
        }
        if (activity is MainActivity) {
            mainStartCount--
            if (mainStartCount == 0) {
                mainStartedState.onNext(false)
            }
        }
    }

}
