package com.obnenor.numberama.activity.loader

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Shows screen blocking loader.
 * You can show loader several times and repeated calls will not lead to the flickering.
 */
class FullscreenLoaderController(
    val activity: AppCompatActivity
) {
    var isShowing = false
    var shownAtMillis = 0L
    var showDuration = 0L
    val handler = Handler(Looper.getMainLooper())

    /**
     * duration is the minimum visible time used by scheduleHide; after hideAfter (default 15000
     * ms) the loader is forced hidden and onHidden runs.
     */
    fun show2(
        duration: Long = 2000L,
        hideAfter: Long = 15000L,
        onHidden: (() -> Unit)? = null
    ) {
        if (isShowing)
            return // We already show Loader
        showDuration = duration
        isShowing = true
        visibilitySubject.onNext(true)
        shownAtMillis = SystemClock.elapsedRealtime()
        val fragment = FullscreenLoaderFragment()
        fragment.show(activity.supportFragmentManager, FullscreenLoaderFragment.tag)
        handler.postDelayed({
            hide()
            onHidden?.invoke()
        }, hideAfter)
    }

    fun scheduleHide() {
        if (!isShowing)
            return // Loader is not visible at the moment
        // Example: duration 2000, shown 500 ms ago, so hide is posted in 1500 ms; after 2000 ms it
        // hides at once.
        val millisPassed = SystemClock.elapsedRealtime() - shownAtMillis
        val timeout = showDuration - millisPassed
        if (timeout <= 0) {
            hide()
        } else {
            handler.postDelayed({
                hide()
            }, timeout)
        }
    }

    fun hide() {
        if (!isShowing)
            return
        isShowing = false
        visibilitySubject.onNext(false)
        activity.supportFragmentManager.findFragmentByTag(FullscreenLoaderFragment.tag)?.let {
            if (it is DialogFragment)
                it.dismissAllowingStateLoss()
        }
        // Cancels the forced-hide timer and pending scheduleHide calls, so onHidden never runs
        // after an earlier hide.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Starts with false because isShowing is initialized first.
     */
    val visibilitySubject = BehaviorSubject.createDefault(isShowing)

    /** Whether the fullscreen loader is up; MainActivity holds the sync approval back while it is. */
    val loaderShown get() = visibilitySubject
}
