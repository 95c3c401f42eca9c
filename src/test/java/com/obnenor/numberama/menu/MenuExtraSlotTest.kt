package com.obnenor.numberama.menu

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import game.GameMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A server mode order naming "promo" shows the menu's extra slot: the remove-ads offer for a player
// who has not paid.
@RunWith(RobolectricTestRunner::class)
class MenuExtraSlotTest {
    @Test
    fun `a promo slot in the server's order shows the remove-ads offer`() {
        val activity = StartedApp.start()
        val menu = activity.top as MenuFragment
        val slot = menu.requireView().findViewById<View>(R.id.menuOption4)
        assertTrue(!slot.isShown)
        val holder = (RuntimeEnvironment.getApplication() as App).appComponent.talvotix.getStateHolder()
        holder.values = holder.values.orEmpty() + ("menu_modes_order" to "classic,dynamic,survival,promo")
        holder.stateChanges.onNext(Unit)
        StartedApp.idle(3)
        assertEquals(GameMode.NoAds, slot.tag)
        assertTrue(slot.isShown && slot.getGlobalVisibleRect(Rect()))
        assertEquals(activity.getString(R.string.unlock), slot.findViewById<TextView>(R.id.action_btn).text.toString())
    }
}
