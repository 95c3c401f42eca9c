package com.obnenor.numberama.stats

import android.view.View
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.game.ui.GameScreen.until
import galadriel.WithGameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Facebook login from the stats screen's login button: the game server authorizes the Facebook
// token (authorizeFB), and its player is stored as the signed-in user.
@RunWith(RobolectricTestRunner::class)
class StatsLoginTest : WithGameServer() {
    @Test
    fun `login button signs in to the game server`() {
        server.player("me", "Mia", 420, "DE")
        val users = (RuntimeEnvironment.getApplication() as App).appComponent.galadrielRepository.prefsDataSource.getGaladrielUser()
        val activity = StartedApp.start()
        StartedApp.tap(activity.top!!.requireView().findViewById<View>(R.id.leaderboardBtn))
        val stats = activity.top as StatsFragment

        LoginManager.nextLogin = server.facebookAccount("me", "Mia", "DE")
        StartedApp.tap(stats.requireView().findViewById<View>(R.id.fbLoginButton))
        until { users.get().name != null }
        assertEquals(listOf("me", "Mia", 420, "DE"), users.get().let { listOf(it.id, it.name, it.score, it.country) })
    }

    @Test
    fun `login from the menu signs in and opens the leaderboard`() {
        server.player("you", "Ann", 90)
        val activity = StartedApp.start()
        LoginManager.nextLogin = server.facebookAccount("you", "Ann")
        (activity.top as MenuFragment).handleTryAgainInNoInternetDialog(NoInternetAction.Login)
        until { activity.top is StatsFragment }
        assertTrue(activity.top.toString(), activity.top is StatsFragment)
    }
}
