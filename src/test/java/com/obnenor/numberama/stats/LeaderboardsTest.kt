package com.obnenor.numberama.stats

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.stats.GlobalLeaderboardItem
import com.facebook.AccessToken
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen.until
import com.obnenor.numberama.menu.MenuFragment
import galadriel.WithGameServer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The friends and world leaderboards of a player signed in to Facebook from an earlier start:
// opening the stats screen signs in to the game server and fetches both lists (getFBLeaderboard,
// getLeagueLeaderboard); when they fail, the Retry button fetches them again: the friends rows are
// stored, the world rows shown highest score first, each list under its tab.
@RunWith(RobolectricTestRunner::class)
class LeaderboardsTest : WithGameServer() {
    companion object {
        @BeforeClass @JvmStatic fun players() {
            server.player("ann", "Ann", 20, friends = setOf("me"))
            server.player("bo", "Bo", 30)
            AccessToken.setCurrentAccessToken(server.facebookAccount("me", "Mia", friends = setOf("ann")))
        }
    }

    @Test
    fun `after a failed fetch Retry brings the rows, the tabs switch the lists and back returns to the menu`() {
        val dao = (RuntimeEnvironment.getApplication() as App).appComponent.galadrielRepository.dbDataSource.dao
        server.failing("getFBLeaderboard", "getLeagueLeaderboard")
        val activity = StartedApp.start()
        StartedApp.tap(activity.top!!.requireView().findViewById<View>(R.id.leaderboardBtn))
        // The views the stats screen shows now (read again each time, as a screen's view can be made anew).
        fun <T : View> view(id: Int) = activity.top!!.requireView().findViewById<T>(id)
        fun rows(id: Int) = (view<RecyclerView>(id).adapter as ListAdapter<*, *>).currentList
        fun world() = rows(R.id.global_stats_recycler).map { it as GlobalLeaderboardItem }
        fun friends() = dao.observeUsers().subscribeOn(Schedulers.io()).blockingFirst().map { it.id to it.score }.sortedBy { it.first }
        fun stored() = dao.observeGlobalUsers().subscribeOn(Schedulers.io()).blockingFirst().map { it.name }
        StartedApp.tap(view(R.id.rb_friends))
        until { view<View>(R.id.btn_retry_friends).isShown }
        server.failing()
        StartedApp.tap(view(R.id.btn_retry_friends))
        until({ "friends ${friends()}, stored world rows ${stored()}" }) { friends().size == 2 && world().size == 3 }
        StartedApp.idle(2)

        // Friends only: the stranger Bo is left out.
        assertEquals(listOf("ann" to 20, "me" to 0), friends())
        assertEquals(2, rows(R.id.friend_stats_recycler).size)
        assertEquals(listOf(true, false), listOf(R.id.friend_stats_recycler, R.id.global_stats_recycler).map { view<View>(it).isShown })
        StartedApp.tap(view(R.id.rb_global))
        assertEquals(listOf(false, true), listOf(R.id.friend_stats_recycler, R.id.global_stats_recycler).map { view<View>(it).isShown })
        val rows = world()
        assertEquals(listOf("Bo", "Ann", "Mia"), rows.map { it.userName })
        assertEquals(listOf(false, false, true), rows.map { it.isCurrUser })
        assertEquals(listOf(1, 2, 3), rows.map { it.position })
        StartedApp.tap(view(R.id.back_button))
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
    }
}
