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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.RuntimeEnvironment

// App-scheme links, resolved as Android resolves them through the manifest: one that starts the app
// opens its screen once the start is through, over the menu that back returns to; one that reaches
// the running app opens its screen there; a foreign scheme or unknown authority opens nothing.
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @After
    fun tearDown() = ShadowChoreographer.setPaused(false)

    private val packageManager = RuntimeEnvironment.getApplication().packageManager

    /** The link as an outside app sends it: it must resolve to MainActivity alone. */
    private fun resolved(intent: Intent): Intent {
        val found = packageManager.queryIntentActivities(intent.addCategory(Intent.CATEGORY_BROWSABLE), 0)
        assertEquals(listOf(MainActivity::class.java.name), found.map { it.activityInfo.name })
        return intent
    }

    /** Android hands a link for the running single-task activity to its onNewIntent. */
    private fun deliver(intent: Intent) {
        StartedApp.controller.newIntent(intent)
    }

    @Test
    fun `a leaderboard link at the start opens the leaderboard and back returns to the menu`() {
        val activity = StartedApp.start(resolved(link("open_leaderboard")))
        assertTrue(activity.top.toString(), activity.top is StatsFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
        StartedApp.idle(5)
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
    }

    @Test
    fun `links reaching the running app open achievements and wordle, others nothing`() {
        val activity = StartedApp.start()
        val foreign = Intent(Intent.ACTION_VIEW, Uri.parse("https://open_achievements")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertTrue(packageManager.queryIntentActivities(foreign, 0).none { it.activityInfo.packageName == activity.packageName })
        deliver(resolved(link("no_such_screen")))
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
        // The achievements screen's full box (the login one) bounces without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        deliver(resolved(link("open_achievements")))
        assertTrue(activity.top.toString(), activity.top is AchievementsFragment)
        // The screen lists the achievements it can draw.
        assertTrue(activity.findViewById<RecyclerView>(R.id.achievements_recycler).adapter!!.itemCount > 0)
        deliver(resolved(link("open_wordle")))
        assertTrue(activity.top.toString(), activity.top is WordleGameFragment)
    }
}
