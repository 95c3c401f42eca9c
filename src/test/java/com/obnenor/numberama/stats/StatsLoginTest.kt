package com.obnenor.numberama.stats

import android.view.View
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.game.ui.GameScreen.until
import galadriel.WithGameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import remoteconfig.SettingKey

// Facebook login from the stats screen's login button: the game server authorizes the Facebook
// token (authorizeFB), and its player is stored as the signed-in user; the login panel goes.
@RunWith(RobolectricTestRunner::class)
class StatsLoginTest : WithGameServer() {
    @After
    fun tearDown() = ShadowChoreographer.setPaused(false)

    @Test
    fun `login button signs in to the game server`() {
        server.player("me", "Mia", 420, "DE")
        val users = (RuntimeEnvironment.getApplication() as App).appComponent.galadrielRepository.prefsDataSource.getGaladrielUser()
        val stats = openStatsAsGuest().second

        LoginManager.nextLogin = server.facebookAccount("me", "Mia", "DE")
        // The login panel is the friends tab's page until the player is signed in.
        StartedApp.tap(stats.requireView().findViewById<View>(R.id.rb_friends))
        StartedApp.idle(1)
        StartedApp.tap(stats.requireView().findViewById<View>(R.id.fbLoginButton))
        until { users.get().name != null }
        assertEquals(listOf("me", "Mia", 420, "DE"), users.get().let { listOf(it.id, it.name, it.score, it.country) })
        StartedApp.idle(2)
        assertFalse(stats.requireView().findViewById<View>(R.id.content_login).isShown)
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

/** A guest (signed out of Facebook, whatever an earlier test did) with the login offered opens the stats screen from the menu. */
internal fun openStatsAsGuest(): Pair<MainActivity, StatsFragment> {
    AccessToken.setCurrentAccessToken(null)
    val app = RuntimeEnvironment.getApplication() as App
    val activity = StartedApp.start()
    // The remote option that offers the login on the stats screen.
    val holder = app.appComponent.talvotix.getStateHolder()
    holder.values = holder.values.orEmpty() + (SettingKey.LOGIN_UI_ENABLED.key to true)
    holder.stateChanges.onNext(Unit)
    // The login icon shakes without end: frames come only as the waits move the clock.
    ShadowChoreographer.setPaused(true)
    StartedApp.tap(activity.top!!.requireView().findViewById<View>(R.id.leaderboardBtn))
    return activity to activity.top as StatsFragment
}
