/*
 * Checks that the bomb activation view's cancel and explode buttons call onCancelClick and
 * onActivateClick, one call each and in click order. The view is built directly in a plain
 * Activity under the base Application, so no game or app graph is involved.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.app.Activity
import android.view.View
import com.obnenor.numberama.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameBombActivationViewTest {

    @Test
    fun cancelAndExplodeButtonsCallTheirCallbacks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = GameBombActivationView(activity)
        val calls = mutableListOf<String>()
        view.onCancelClick = { calls += "cancel" }
        view.onActivateClick = { calls += "activate" }

        // The cancel button is found by its id, while explode is reached through the view's
        // explodeBtn property.
        view.findViewById<View>(R.id.game_bomb_cancel)!!.performClick()
        view.explodeBtn.performClick()

        // The order of the list shows that each button called only its own callback.
        assertEquals(listOf("cancel", "activate"), calls)
    }
}
