package com.obnenor.numberama.game.ui.classic

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import app.board.areLinkable
import app.tetris.field.TetrisGameFieldState
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.tetris.TetrisGameRandomFragment
import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel
import com.obnenor.numberama.menu.MenuFragment
import game.GameMode
import game.logic.classic.ClassicGameFieldState
import gamefield.TouchAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The three game screens opened from the menu, played through their view models. */
@RunWith(RobolectricTestRunner::class)
class GameScreensTest {

    // The hand animation's asset stand-ins have no frames: Lottie refuses them; the game goes on.
    private fun idle(seconds: Int) = repeat(seconds) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        } catch (e: IllegalArgumentException) {
            if (e.stackTrace.none { it.className.startsWith("com.airbnb.lottie") }) throw e
        }
    }

    private fun View.findVideo(): VideoView? = when (this) {
        is VideoView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findVideo() }
        else -> null
    }

    /** Opens [mode] from the menu and skips its first-game tutorial. */
    private fun openGame(mode: GameMode): GameFragment<*, *, *> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Through the intro video and the privacy terms to the menu, as StartTest.
        for (second in 0 until 60) {
            if (activity.supportFragmentManager.fragments.any { it is MenuFragment }) break
            idle(1)
            Thread.sleep(100) // the terms' answer reaches the screen from another thread
            root.findVideo()?.let { shadowOf(it).onCompletionListener?.onCompletion(null) }
            // The terms screen listens for the answer once it has settled, as a player reads first.
            if (second % 10 == 9) root.findViewById<View>(com.obnenor.numberama.R.id.okBtn)?.takeIf { it.isShown }?.performClick()
        }
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        menu.viewModel.onMenuOptionClick(mode, menu)
        idle(10)
        val game = activity.supportFragmentManager.fragments.filterIsInstance<GameFragment<*, *, *>>().single()
        assertTrue(!game.viewModel.isTutorialFinishedOnUi())
        game.viewModel.skipTutorialClicked()
        idle(2)
        assertTrue(game.viewModel.isTutorialFinishedOnUi())
        return game
    }

    /** Taps the first pair the field's rule links; returns the two indices. */
    private fun GameFragment<*, *, *>.tapPair(): List<Int> {
        val cells = state.elements
        val pair = cells.flatMap { a -> cells.filter { it.index > a.index }.map { a to it } }.first { (a, b) -> state.areLinkable(a, b) }
        viewModel.onItemSelected(pair.first.index, TouchAction.CLICK)
        viewModel.onItemSelected(pair.second.index, TouchAction.CLICK)
        idle(2)
        return listOf(pair.first.index, pair.second.index)
    }

    private val GameFragment<*, *, *>.state get() = viewModel.appLogic.state

    private fun GameFragment<*, *, *>.assertNewGame(addCount: Int?) {
        viewModel.onRestartAfterEndClick()
        idle(3)
        assertEquals((1..9).toSet(), state.elements.map { it.number.value }.toSet())
        assertEquals(addCount, state.addNumberCount)
        assertTrue(state.elements.none { it.isClicked || it.isEmpty })
    }

    @Test
    fun classicPairAddUndoAndRestart() {
        val game = openGame(GameMode.Classic)
        assertTrue(game is ClassicGameNineteenFragment)
        val size = game.state.elements.size
        val pair = game.tapPair()
        assertTrue(pair.all { game.state.elementAt(it)!!.isClicked })
        game.viewModel.onPlusBtnClicked()
        idle(2)
        assertEquals(size + size - 2, game.state.elements.size)
        game.viewModel.onReverseClicked(true, game.numberColors())
        idle(2)
        assertEquals(size, game.state.elements.size)
        assertTrue(pair.all { game.state.elementAt(it)!!.isClicked })
        game.assertNewGame(addCount = 0)
    }

    @Test
    fun dynamicShuffleKeepsTheOpenNumbersAndRestartsZoned() {
        val game = openGame(GameMode.Dynamic)
        assertTrue(game is ClassicGameRandomFragment && game.state is ClassicGameFieldState)
        game.tapPair()
        val open = game.state.elements.filter { !it.isClicked }.map { it.number.value }.sorted()
        (game.viewModel as ClassicGameRandomViewModel).onShuffleGranted(3)
        idle(2)
        assertEquals(open, game.state.elements.map { it.number.value }.sorted())
        assertEquals(open.indices.toList(), game.state.elements.map { it.index })
        game.assertNewGame(addCount = null)
    }

    @Test
    fun tetrisOpensItsOwnField() {
        val game = openGame(GameMode.Tetris)
        assertTrue(game is TetrisGameRandomFragment && game.state is TetrisGameFieldState)
        assertEquals((1..9).toSet(), game.state.elements.map { it.number.value }.toSet())
    }
}
