package com.obnenor.numberama.menu

import android.view.View
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.game.ui.classic.ClassicGameNineteenFragment
import com.obnenor.numberama.game.ui.classic.ClassicGameRandomFragment
import com.obnenor.numberama.game.ui.tetris.TetrisGameRandomFragment
import game.GameMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

// Each game slot of the menu opens its game; back shows the pause, and back again returns to the
// menu. The achievements button opens its screen and back returns to the menu.
@RunWith(RobolectricTestRunner::class)
class MenuPlayTest {
    @After
    fun tearDown() = ShadowChoreographer.setPaused(false)

    private val screens = mapOf(
        GameMode.Classic to ClassicGameNineteenFragment::class.java,
        GameMode.Dynamic to ClassicGameRandomFragment::class.java,
        GameMode.Tetris to TetrisGameRandomFragment::class.java,
    )

    @Test
    fun `a slot's play opens its game and back returns to the menu`() {
        val activity = StartedApp.start()
        // The menu's view is made anew each time it shows again: its slots are looked up on the shown one.
        fun slots() = listOf(R.id.menuOption1, R.id.menuOption2, R.id.menuOption3, R.id.menuOption4)
            .map { (activity.top as MenuFragment).requireView().findViewById<View>(it) }.filter { it.isShown && it.tag in screens }
        val modes = slots().map { it.tag }
        assertTrue("game slots shown", modes.isNotEmpty())
        for (mode in modes) {
            StartedApp.tap(slots().single { it.tag == mode })
            assertEquals(screens[mode], activity.top?.javaClass)
            activity.onBackPressedDispatcher.onBackPressed()
            StartedApp.idle(2)
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue("$mode: ${activity.top}", activity.top is MenuFragment)
        }
        val menu = activity.top as MenuFragment
        // The achievements screen's full box (the login one) bounces without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        StartedApp.tap(menu.requireView().findViewById(R.id.achievementsBtn))
        assertTrue(activity.top is AchievementsFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.top is MenuFragment)
    }
}
