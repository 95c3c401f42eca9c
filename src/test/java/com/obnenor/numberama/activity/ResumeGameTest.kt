package com.obnenor.numberama.activity

import app.support.ValueHolder
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.tetris.TetrisGameRandomFragment
import com.obnenor.numberama.menu.MenuFragment
import game.GameMode
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A game left unfinished (its mode saved as the game saves it) opens again at the next start, over
// the menu: back shows the pause, back again the menu.
@RunWith(RobolectricTestRunner::class)
class ResumeGameTest {
    @Test
    fun `the saved game opens at the start over the menu`() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        graph.appInfoRepository.savedGameMode().set(ValueHolder(GameMode.TETRIS_RANDOM))
        val activity = StartedApp.start()
        assertTrue(activity.top.toString(), activity.top is TetrisGameRandomFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        StartedApp.idle(2)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
    }
}
