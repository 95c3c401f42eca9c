/*
 * Dispatches owner to one call chosen by kind. Kind 6 scans the scanner's activity: it reads the
 * activity through a weak reference, resolves its root view, and walks the root's child views.
 * Each view that passes the filter and has text of 1 to 300 characters is attached to the registry
 * together with the root and the activity's local class name. Any kind above 7 calls the view
 * method.
 */
package app.dispatch3

import android.app.Activity
import android.view.View
import callbacks.DelayedAction
import com.inmobi.media.J2_2
import com.vungle.ads.internal.omsdk.OMInjector
import com.yandex.mobile.ads.impl.jz1
import crashguard.CrashGuard
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import java.util.ArrayList
import net.pubnative.lite.sdk.mraid.MRAIDView
import privacy.ViewFilter
import screens.RootViewFinder
import tasks.PendingTask
import viewindex.ActivityViewScanner
import viewindex.AudioTrackState
import viewindex.ViewTreeUtils

/**
 * Runs one of several deferred calls, selected by [kind], on [owner].
 * Kind 6 walks the current activity's views and registers those with short text.
 */
class ViewCheckRunnable(val owner: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> J2_2.a(owner as J2_2)
            1 -> com.my.tracker.obfuscated.e.a(owner as com.my.tracker.obfuscated.e)
            2 -> OMInjector.a(owner as OMInjector)
            3 -> jz1.b(owner as jz1)
            4 -> (owner as PendingTask).execute()
            5 -> (owner as DelayedAction).perform()
            6 -> {
                val scanner = owner as ActivityViewScanner
                // When the guard has disabled this scanner, the scan is skipped.
                if (CrashGuard.isDisabled(ActivityViewScanner::class.java)) return
                try {
                    // An Exception inside the scan is swallowed here. Only other Throwables reach
                    // the outer catch and the crash guard.
                    try {
                        val status = RootViewFinder.status
                        val activityRef = scanner.activityRef
                        val rootView = RootViewFinder.getRootView(activityRef.get() as Activity?)
                        // The weak reference is read twice. If the activity is collected in
                        // between, either value can be null, and then nothing is scanned.
                        val activity = activityRef.get() as Activity?
                        if (rootView != null && activity != null) {
                            val arrayList = ViewTreeUtils.childViews(rootView) as ArrayList<View>
                            arrayList.forEach { view ->
                                if (!ViewFilter.shouldSkip(view)) {
                                    val text = ViewTreeUtils.textOf(view)
                                    // For example, a 12-character label is attached, while empty
                                    // text or 301 characters is not.
                                    if (text.isNotEmpty() && text.length <= 300) {
                                        val trackedViews = AudioTrackState.trackedViews
                                        AudioTrackState.Registry.attach(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        }
                        return
                    } catch (e: Exception) {
                    }
                } catch (t: Throwable) {
                    CrashGuard.handle(ActivityViewScanner::class.java, t)
                }
            }
            7 -> FullScreenAd.j(owner as FullScreenAd)
            else -> MRAIDView.e(owner as MRAIDView)
        }
    }
}
