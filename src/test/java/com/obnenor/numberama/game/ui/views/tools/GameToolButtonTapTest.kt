/*
 * Checks that a GameSwapView passes a click to onButtonTappedListener together with its enabled
 * state, using a plain Activity under the base Application.
 */
package com.obnenor.numberama.game.ui.views.tools

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameToolButtonTapTest {

    @Test
    fun tapReachesTheListenerWithTheToolsEnabledState() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val swaps = GameSwapView(activity)
        val taps = mutableListOf<Boolean>()
        swaps.onButtonTappedListener = { taps += it }

        // The view is disabled before the click, so the listener should receive false.
        swaps.isEnabled = false
        swaps.performClick()

        // A disabled tool still reports the tap, with false, so the host can offer a refill.
        assertEquals(listOf(false), taps)
    }
}
