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
import galadriel.WithGameServer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The friends and world leaderboards of a player signed in to Facebook from an earlier start:
// opening the stats screen signs in to the game server and fetches both lists (getFBLeaderboard,
// getLeagueLeaderboard): the friends rows are stored, the world rows shown highest score first.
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
    fun `stats screen stores the friends rows and shows the world rows`() {
        val dao = (RuntimeEnvironment.getApplication() as App).appComponent.galadrielRepository.dbDataSource.dao
        val activity = StartedApp.start()
        StartedApp.tap(activity.top!!.requireView().findViewById<View>(R.id.leaderboardBtn))
        // The rows the stats screen shows now (read again each time, as a screen's view can be made anew).
        fun world() = (activity.top!!.requireView().findViewById<RecyclerView>(R.id.global_stats_recycler).adapter as ListAdapter<*, *>)
            .currentList.map { it as GlobalLeaderboardItem }
        fun friends() = dao.observeUsers().subscribeOn(Schedulers.io()).blockingFirst().map { it.id to it.score }.sortedBy { it.first }
        fun stored() = dao.observeGlobalUsers().subscribeOn(Schedulers.io()).blockingFirst().map { it.name }
        until({ "friends ${friends()}, stored world rows ${stored()}" }) { friends().size == 2 && world().size == 3 }

        // Friends only: the stranger Bo is left out.
        assertEquals(listOf("ann" to 20, "me" to 0), friends())
        val rows = world()
        assertEquals(listOf("Bo", "Ann", "Mia"), rows.map { it.userName })
        assertEquals(listOf(false, false, true), rows.map { it.isCurrUser })
        assertEquals(listOf(1, 2, 3), rows.map { it.position })
    }
}
