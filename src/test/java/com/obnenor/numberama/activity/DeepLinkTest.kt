package com.obnenor.numberama.activity

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.obnenor.numberama.R
import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.activity.StartedApp.link
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.stats.StatsFragment
import com.obnenor.numberama.wordle.WordleGameFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// App-scheme links: one that starts the app opens its screen once the start is through; one that
// reaches the running app opens its screen there; a foreign scheme or unknown authority opens nothing.
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private fun MainActivity.deliver(intent: Intent) {
        val method = MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
        method.isAccessible = true
        method.invoke(this, intent)
    }

    @Test
    fun `a leaderboard link at the start opens the leaderboard after the privacy screen`() {
        val activity = StartedApp.start(link("open_leaderboard"))
        assertTrue(activity.top.toString(), activity.top is StatsFragment)
    }

    @Test
    fun `links reaching the running app open achievements and wordle, others nothing`() {
        val activity = StartedApp.start()
        activity.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("https://open_achievements")))
        activity.deliver(link("no_such_screen"))
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
        activity.deliver(link("open_achievements"))
        assertTrue(activity.top.toString(), activity.top is AchievementsFragment)
        // The screen lists the achievements it can draw.
        assertTrue(activity.findViewById<RecyclerView>(R.id.achievements_recycler).adapter!!.itemCount > 0)
        activity.deliver(link("open_wordle"))
        assertTrue(activity.top.toString(), activity.top is WordleGameFragment)
    }
}
