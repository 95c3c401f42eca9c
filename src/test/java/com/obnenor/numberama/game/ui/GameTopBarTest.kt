package com.obnenor.numberama.game.ui

import com.obnenor.numberama.R
import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.stats.StatsFragment
import game.GameMode
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

// The game screen's top bar: the achievements icon and the league points open their screens; back returns to the game.
@RunWith(RobolectricTestRunner::class)
class GameTopBarTest {

    @After
    fun tearDown() = ShadowChoreographer.setPaused(false)

    @Test
    fun achievementsIconAndLeaguePointsOpenTheirScreens() {
        val game = GameScreen.open(GameMode.Classic)
        val activity = game.requireActivity() as MainActivity
        // The achievements screen's full box (the login one) bounces without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        for ((id, screen) in listOf(R.id.achievements_icon to AchievementsFragment::class.java, R.id.points_view to StatsFragment::class.java)) {
            StartedApp.tap(game.requireView().findViewById(id))
            idle(2)
            assertTrue("${activity.top}", screen.isInstance(activity.top))
            activity.onBackPressedDispatcher.onBackPressed()
            idle(2)
            assertTrue("${activity.top}", activity.top is GameFragment<*, *, *>)
        }
    }
}
