package com.obnenor.numberama.activity

import android.content.Intent
import android.net.Uri
import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.activity.StartedApp.link
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.wordle.WordleGameFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// App-scheme links: one that reaches the running app opens its screen there; a foreign scheme or an
// unknown authority opens nothing.
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private fun MainActivity.deliver(intent: Intent) {
        val method = MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
        method.isAccessible = true
        method.invoke(this, intent)
    }

    @Test
    fun `links reaching the running app open achievements and wordle, others nothing`() {
        val activity = StartedApp.start()
        activity.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("https://open_achievements")))
        activity.deliver(link("no_such_screen"))
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
        activity.deliver(link("open_achievements"))
        assertTrue(activity.top.toString(), activity.top is AchievementsFragment)
        activity.deliver(link("open_wordle"))
        assertTrue(activity.top.toString(), activity.top is WordleGameFragment)
    }
}
