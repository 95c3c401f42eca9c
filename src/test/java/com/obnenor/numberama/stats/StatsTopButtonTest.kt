package com.obnenor.numberama.stats

import android.content.Intent
import android.widget.TextView
import com.facebook.login.LoginManager
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen.until
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

// The stats screen's top button, tapped where it shows (a touch at its centre through the window, so
// the leaderboards over the player's card would take it): a guest signs in to the game server; once
// signed in it offers the invite, and a tap opens the share sheet with the invite link.
@RunWith(RobolectricTestRunner::class)
class StatsTopButtonTest : WithGameServer() {
    @After
    fun tearDown() = ShadowChoreographer.setPaused(false)

    @Test
    fun `the top button signs the guest in, then shares the invite`() {
        server.player("me", "Mia", 420, "DE")
        val users = (RuntimeEnvironment.getApplication() as App).appComponent.galadrielRepository.prefsDataSource.getGaladrielUser()
        val (activity, stats) = openStatsAsGuest()
        val button = stats.requireView().findViewById<TextView>(R.id.btn_top_action)
        assertEquals(activity.getString(R.string.sign_in_menu_item), button.text)

        LoginManager.nextLogin = server.facebookAccount("me", "Mia", "DE")
        StartedApp.tap(button)
        until { users.get().name != null }
        assertEquals("Mia", users.get().name)
        // Signed in, the world list scrolls to the player and lies over the player's card.
        StartedApp.idle(2)
        assertEquals(activity.getString(R.string.invite_friend_menu_item), button.text)
        StartedApp.tap(button)
        StartedApp.idle(1) // the click runs after the next frame's layout
        val sheet = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sheet?.action)
        val share = sheet.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(activity.getString(R.string.stats_invite_friends), share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
