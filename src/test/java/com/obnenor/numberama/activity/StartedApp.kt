package com.obnenor.numberama.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.obnenor.numberama.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** StartTest's path to the menu, shared by the screen tests: intro video ends, privacy accepted. */
object StartedApp {
    fun idle(seconds: Int = 5) = repeat(seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    fun link(authority: String): Intent = Intent(Intent.ACTION_VIEW, Uri.Builder()
        .scheme(RuntimeEnvironment.getApplication().getString(R.string.app_deep_link_scheme)).authority(authority).build())

    fun start(intent: Intent? = null, allowNotifications: Boolean = true): MainActivity {
        if (allowNotifications) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val activity = (if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
            else Robolectric.buildActivity(MainActivity::class.java, intent)).setup().get()
        idle(10)
        val root = activity.window.decorView
        root.findVideo()?.let { shadowOf(it).onCompletionListener?.onCompletion(null) }
        idle(10)
        root.findViewById<View>(R.id.okBtn).performClick()
        idle(15)
        return activity
    }

    /** The screen on top of the navigation stack. */
    val MainActivity.top: Fragment?
        get() {
            idle(3)
            supportFragmentManager.executePendingTransactions()
            return supportFragmentManager.findFragmentById(R.id.content_wrapper)
        }

    private fun View.findVideo(): VideoView? = when (this) {
        is VideoView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findVideo() }
        else -> null
    }
}
