package com.obnenor.numberama.stats

import android.view.View
import android.widget.TextView
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen.until
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

// A Facebook login the game server refuses (authorizeFB answers 400 for an account it does not know)
// leaves the player a guest: the stored user has the Facebook id but no name.
@RunWith(RobolectricTestRunner::class)
class RefusedLoginTest : WithGameServer() {
    @After
    fun tearDown() = ShadowChoreographer.setPaused(false)

    @Test
    fun `a refused login leaves nobody signed in`() {
        val galadriel = (RuntimeEnvironment.getApplication() as App).appComponent.galadrielRepository
        val (activity, stats) = openStatsAsGuest()

        LoginManager.nextLogin = AccessToken("fb-stranger", "stranger", setOf("public_profile", "user_friends", "user_location"))
        StartedApp.tap(stats.requireView().findViewById<View>(R.id.rb_friends))
        StartedApp.idle(1)
        StartedApp.tap(stats.requireView().findViewById<View>(R.id.fbLoginButton))
        until { galadriel.prefsDataSource.getGaladrielUser().get().id == "stranger" }
        // The refusal comes back from the local server within this second.
        repeat(10) { Thread.sleep(100); StartedApp.idle(1) }
        assertFalse(galadriel.isLoggedIn)
        assertEquals(activity.getString(R.string.sign_in_menu_item), stats.requireView().findViewById<TextView>(R.id.btn_top_action).text)
    }
}
