package com.obnenor.numberama.dev

import android.content.pm.ApplicationInfo
import android.widget.EditText
import app.factories.getHints
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.gdpr.GdprFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// On a debug build the first start's privacy screen shows a "Dev screen" button that opens the dev
// settings; a booster amount typed there becomes the player's count. (A release start shows no such
// button: StartTest.) The flag lives on this test's own application, made anew for each test.
@RunWith(RobolectricTestRunner::class)
class DevSettingsTest {
    @Test
    fun `the privacy screen's dev button opens dev settings that set the hints amount`() {
        RuntimeEnvironment.getApplication().applicationInfo.flags =
            RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val activity = StartedApp.start(acceptPrivacy = false)
        val privacy = activity.top
        assertTrue(privacy.toString(), privacy is GdprFragment)
        StartedApp.tap(privacy!!.requireView().findViewById(R.id.devScreenButton))
        val screen = activity.top
        assertTrue(screen.toString(), screen is DevSettingsFragment)
        screen!!.requireView().findViewById<EditText>(R.id.hintsAmountEdt).setText("7")
        assertEquals(7, (RuntimeEnvironment.getApplication() as App).appComponent.boosterManager.getHints())
    }
}
