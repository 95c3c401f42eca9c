package com.obnenor.numberama.dev

import android.widget.EditText
import app.factories.getHints
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.menu.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The dev settings screen opens from the menu's dev entry (it used to re-lay itself out without
// end); a booster amount typed there becomes the player's count.
@RunWith(RobolectricTestRunner::class)
class DevSettingsTest {
    @Test
    fun `dev settings open and set the hints amount`() {
        val activity = StartedApp.start()
        (activity.top as MenuFragment).viewModel.onDevScreenClick()
        val screen = activity.top
        assertTrue(screen.toString(), screen is DevSettingsFragment)
        screen!!.requireView().findViewById<EditText>(R.id.hintsAmountEdt).setText("7")
        assertEquals(7, (RuntimeEnvironment.getApplication() as App).appComponent.boosterManager.getHints())
    }
}
