/*
 * Drives the settings dialog through the whole started app. It opens the dialog from the menu's
 * button, then reads each stored switch value before its tap, so the checks hold whatever state
 * the preferences start in. Last, it taps the tutorial row and reads the arguments of the screen
 * that has replaced the menu.
 */
package com.obnenor.numberama.settings

import android.view.View
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.classic.ClassicGameNineteenFragment
import com.obnenor.numberama.tutorial.TutorialSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Settings from the menu: the sound and music switches store their new state; "tutorial" opens
// the 1–19 game in tutorial mode.
@RunWith(RobolectricTestRunner::class)
class SettingsDialogTest {
    @Test
    fun `switches store sound and music, tutorial opens the game in tutorial mode`() {
        val activity = StartedApp.start()
        val menu = activity.top!!
        StartedApp.tap(menu.requireView().findViewById<View>(R.id.settingsBtn))
        StartedApp.idle(2)
        // The dialog is a child of the menu fragment, so it is looked up in the menu's child
        // fragment manager, not the activity's.
        val dialog = menu.childFragmentManager.findFragmentByTag("SettingsDialogFragment") as SettingsDialogFragment
        val prefs = (RuntimeEnvironment.getApplication() as App).appComponent.appInfoRepository
        val sound = prefs.isSoundEnabledPref().get()
        val music = prefs.isMusicEnabledPref().get()
        StartedApp.tap(dialog.requireView().findViewById<View>(R.id.sound_btn))
        assertEquals(!sound, prefs.isSoundEnabledPref().get())
        // Checks that the sound tap left music as it was, so each switch writes only its own
        // preference.
        assertEquals(music, prefs.isMusicEnabledPref().get())
        StartedApp.tap(dialog.requireView().findViewById<View>(R.id.music_btn))
        assertEquals(!music, prefs.isMusicEnabledPref().get())

        StartedApp.tap(dialog.requireView().findViewById<View>(R.id.tutorial_btn))
        // The tutorial tap replaces the menu, so the activity's top screen is now the game
        // fragment whose arguments carry the mode and source.
        val game = activity.top as ClassicGameNineteenFragment
        assertTrue(game.requireArguments().getBoolean("ARG_TUTORIAL_MODE"))
        assertEquals(TutorialSource.SETTINGS.value, game.requireArguments().getString("ARG_TUTORIAL_SOURCE"))
    }
}
