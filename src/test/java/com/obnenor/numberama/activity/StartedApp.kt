package com.obnenor.numberama.activity

import android.content.Intent
import android.net.Uri
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncDifferConfig
import com.obnenor.numberama.R
import com.obnenor.numberama.splash.SplashFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.concurrent.Executor

/** StartTest's path to the menu, shared by the screen tests: intro video ends, privacy accepted. */
object StartedApp {
    fun idle(seconds: Int = 5) = repeat(seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    fun link(authority: String): Intent = Intent(Intent.ACTION_VIEW, Uri.Builder()
        .scheme(RuntimeEnvironment.getApplication().getString(R.string.app_deep_link_scheme)).authority(authority).build())

    /**
     * Taps [view] as a finger does, at its centre (or at [x], [y] inside it) through its window: fails
     * when the view is hidden, 0-sized or that point lies outside the part of it shown in the window.
     */
    fun tap(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        val shown = Rect()
        assertTrue("$view is not shown", view.isShown && view.getGlobalVisibleRect(shown))
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val px = at[0] + x; val py = at[1] + y
        assertTrue("$view: ($px, $py) lies outside its shown part $shown", shown.contains(px.toInt(), py.toInt()))
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, px, py, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The last started activity's controller (pause, resume...). */
    lateinit var controller: ActivityController<MainActivity>

    /** Stops at the privacy screen (GdprFragment) when [acceptPrivacy] is false. */
    fun start(intent: Intent? = null, allowNotifications: Boolean = true, acceptPrivacy: Boolean = true): MainActivity {
        // Lists diff their changes as the main looper runs, not on a thread of their own: a row read after a wait is the new one.
        ReflectionHelpers.setStaticField(AsyncDifferConfig.Builder::class.java, "sDiffExecutor", Executor { it.run() })
        if (allowNotifications) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        controller = (if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
            else Robolectric.buildActivity(MainActivity::class.java, intent)).setup()
        val activity = controller.get()
        idle(10)
        val root = activity.window.decorView
        root.findVideo()?.let { shadowOf(it).onCompletionListener?.onCompletion(null) }
        idle(10)
        if (!acceptPrivacy) return activity
        tap(root.findViewById<View>(R.id.okBtn))
        idle(15)
        activity.top
        return activity
    }

    /**
     * The screen on top of the navigation stack, once the splash has handed on: it does so from Rx
     * timer threads, in real time (waits at most 20 s).
     */
    val MainActivity.top: Fragment?
        get() {
            val end = System.nanoTime() + 20_000_000_000
            while (true) {
                idle(3)
                supportFragmentManager.executePendingTransactions()
                val top = supportFragmentManager.findFragmentById(R.id.content_wrapper)
                if (top !is SplashFragment || System.nanoTime() > end) return top
                Thread.sleep(20)
            }
        }

    private fun View.findVideo(): VideoView? = when (this) {
        is VideoView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findVideo() }
        else -> null
    }
}
