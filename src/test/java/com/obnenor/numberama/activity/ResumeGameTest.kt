/*
 * Holds two restart checks. The first writes a mode into savedGameMode before StartedApp.start,
 * then walks the back stack from the reopened game. The second crosses a pair in a Classic board
 * and takes a snapshot of every cell's number and crossed flag. It then destroys the activity,
 * builds a fresh MainActivity and waits until the reloaded board equals that snapshot.
 */
package com.obnenor.numberama.activity

import android.widget.VideoView
import app.board.areLinkable
import app.support.ValueHolder
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.R
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.tapCell
import com.obnenor.numberama.game.ui.GameScreen.until
import com.obnenor.numberama.game.ui.tetris.TetrisGameRandomFragment
import com.obnenor.numberama.menu.MenuFragment
import game.GameMode
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// A game left unfinished (its mode saved as the game saves it) opens again at the next start, over
// the menu: back shows the pause, back again the menu.
@RunWith(RobolectricTestRunner::class)
class ResumeGameTest {
    @Test
    fun `the saved game opens at the start over the menu`() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        // This stored mode alone is what makes the start open TetrisGameRandomFragment instead of
        // the menu.
        graph.appInfoRepository.savedGameMode().set(ValueHolder(GameMode.TETRIS_RANDOM))
        val activity = StartedApp.start()
        assertTrue(activity.top.toString(), activity.top is TetrisGameRandomFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        // Gives the first back time to take effect before the second back is sent.
        StartedApp.idle(2)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
    }

    @Test
    fun `a pair crossed before the app went to the background is still crossed at the next start`() {
        val game = GameScreen.open(GameMode.Classic)
        // Candidates are unclicked cells with index below 18.
        val cells = game.state.elements.filter { it.index < 18 && !it.isClicked }
        // Tries ordered pairs (lower index first) and keeps the first one areLinkable accepts;
        // first throws if none is linkable. Example: cells 0, 1, 2 are tried as (0,1), (0,2),
        // (1,2).
        val (a, b) = cells.flatMap { a -> cells.filter { it.index > a.index }.map { a to it } }.first { (a, b) -> game.state.areLinkable(a, b) }
        game.tapCell(a.index)
        game.tapCell(b.index)
        // The snapshot is only taken once both cells read clicked in the game state itself.
        until { listOf(a, b).all { game.state.elementAt(it.index)!!.isClicked } }
        // Keeps the order of cells, so the reloaded board must match position by position.
        val field = game.state.elements.map { it.number.value to it.isClicked }
        // The app goes to the background (the game saves on stop) and is ended there.
        StartedApp.controller.pause().stop().destroy()
        Thread.sleep(500)
        // Built directly rather than through StartedApp.start, so only the intro video is ended
        // below and no privacy button is tapped.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartedApp.idle(10)
        // Ends the intro the way StartedApp.start does, but finds the video by R.id.video_view.
        shadowOf(activity.findViewById<VideoView>(R.id.video_view)).onCompletionListener.onCompletion(null)
        val again = activity.top as GameFragment<*, *, *>
        // Retries until the boards match, printing the current board if it gives up.
        until({ "${again.state.elements.map { it.number.value to it.isClicked }}" }) { again.state.elements.map { it.number.value to it.isClicked } == field }
    }
}
