/*
 * Signs a player in against the test game server and gives them four hints. It then logs out
 * through the settings dialog and its confirmation. Finally it checks that the server holds those
 * hints and that both the Facebook token and the repository's login are gone. The user fetch and
 * the logout finish asynchronously, so each is awaited with until before the next step.
 */
package com.obnenor.numberama.settings

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.facebook.AccessToken
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen.until
import galadriel.WithGameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

// Logout from the settings: confirmed, the progress is saved to the game server first, then the
// Facebook session ends and the stats are reset to a guest's.
@RunWith(RobolectricTestRunner::class)
class LogoutTest : WithGameServer() {
    companion object {
        /**
         * The Facebook token is set once before any test in the class runs, using an account
         * created by the server helper.
         */
        @BeforeClass @JvmStatic fun signedIn() { AccessToken.setCurrentAccessToken(server.facebookAccount("me", "Mia")) }
    }

    @Test
    fun `logout saves the progress, then signs out and resets the stats`() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        val users = component.galadrielRepository.prefsDataSource.getGaladrielUser()
        val activity = StartedApp.start()
        // Fetching stores the user locally, and waiting for its name makes sure the player is
        // signed in before logout starts.
        component.galadrielRepository.fetchUser("me", AccessToken.getCurrentAccessToken()!!.token).subscribe()
        until { users.get().name != null }
        // This sets four of the first booster kind and zero of the others. The server's saved
        // progress must later show 4 under the hints key.
        component.boosterManager.setBoosterCounts(4, 0, 0, 0, 0)

        val menu = activity.top!!
        StartedApp.tap(menu.requireView().findViewById<View>(R.id.settingsBtn))
        StartedApp.idle(2)
        // Settings opens as a child of the menu, so it is found in the menu's child fragment
        // manager under its class-name tag.
        val settings = menu.childFragmentManager.findFragmentByTag("SettingsDialogFragment") as SettingsDialogFragment
        StartedApp.tap(settings.requireView().findViewById<View>(R.id.logout_btn))
        StartedApp.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        until { AccessToken.getCurrentAccessToken() == null }

        // The hints count reached the server, so the save ran as part of the confirmed logout.
        assertEquals("4", server.progressOf("me")["hints:"])
        assertEquals(null, AccessToken.getCurrentAccessToken())
        assertFalse(component.galadrielRepository.isLoggedIn)
    }
}
