package com.obnenor.numberama.activity

import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.game.ui.tetris.TetrisGameRandomFragment
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.stats.StatsFragment
import notification.NotificationScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

// A notification's screen opens over a rebuilt menu stack (back returns to the menu), or in the
// running stack.
@RunWith(RobolectricTestRunner::class)
class NotificationScreenTest {
    @After
    fun tearDown() = ShadowChoreographer.setPaused(false)

    @Test
    fun `notification screens open over the menu and back returns to it`() {
        val activity = StartedApp.start()
        val router = activity.navigationInteractor
        router.navigateToScreen(NotificationScreen.TETRIS_GAME, null, false)
        assertTrue(activity.top.toString(), activity.top is TetrisGameRandomFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        // The achievements screen's full box (the login one) bounces without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        router.navigateToScreen(NotificationScreen.ACHIEVEMENTS, null, true)
        assertTrue(activity.top.toString(), activity.top is AchievementsFragment)
        router.navigateToScreen(NotificationScreen.STATS_WORLD, null, false)
        assertTrue(activity.top.toString(), activity.top is StatsFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
    }
}
