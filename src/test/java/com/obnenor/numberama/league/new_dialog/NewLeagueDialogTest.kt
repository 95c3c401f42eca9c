/*
 * Starts the app and lowers a league start score through the remote setting values. It then adds
 * classic points in two steps to pass that score. Finally it waits in real time for the new-league
 * dialog and taps its tapToOpen view.
 */
package com.obnenor.numberama.league.new_dialog

import android.view.View
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.stats.StatsFragment
import game.GameMode
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Reaching a new league outside a game shows the new-league dialog; claiming closes it and opens
// the leaderboard.
@RunWith(RobolectricTestRunner::class)
class NewLeagueDialogTest {
    @Test
    fun `a new league shows the dialog and its claim opens the leaderboard`() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val activity = StartedApp.start()
        val config = graph.talvotix.getStateHolder()
        // This sets the named league start score to 5000 and emits a change, so the new value is
        // picked up.
        config.values = config.values.orEmpty() + ("sausage_league_start_scores" to 5000L)
        config.changes.onNext(Unit)
        StartedApp.idle(1)
        // 3,000 then 2,500 makes 5,500, which is past 5000, while the first add alone stays below
        // it.
        graph.playerProgressManager.addPoints(3_000, GameMode.CLASSIC)
        graph.playerProgressManager.addPoints(2_500, GameMode.CLASSIC)
        // The league change reaches the activity from the io scheduler, in real time (at most 15 s).
        val fm = activity.supportFragmentManager
        // This is a 15 s deadline in nanoseconds. The loop keeps running the main looper and
        // sleeping 20 ms, so work posted from the io scheduler can arrive.
        val end = System.nanoTime() + 15_000_000_000
        while (fm.findFragmentByTag(NewLeagueDialogFragment.TAG) == null && System.nanoTime() < end) {
            StartedApp.idle(1)
            Thread.sleep(20)
        }
        // If the deadline passed without the dialog, this cast throws on null.
        val dialog = fm.findFragmentByTag(NewLeagueDialogFragment.TAG) as NewLeagueDialogFragment
        StartedApp.idle(5)
        StartedApp.tap(dialog.requireView().findViewById<View>(R.id.tapToOpen))
        StartedApp.idle(5)
        // After the claim, the dialog is gone and the stats fragment is on top; the failure
        // message prints whatever is on top instead.
        assertNull(fm.findFragmentByTag(NewLeagueDialogFragment.TAG))
        assertTrue(activity.top.toString(), activity.top is StatsFragment)
    }
}
