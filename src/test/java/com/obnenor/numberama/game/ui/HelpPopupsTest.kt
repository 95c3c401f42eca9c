/*
 * Opens a Classic game through GameScreen and checks three kinds of help on it. The help button
 * opens the mini tutorial dialog. The field popup asked for by onAddInfoRequested shows after a
 * delay and is not shown twice. With no move for the configured time, two hint cells appear that
 * form a pair and can be crossed by taps. Showing popups are found by walking the fragment's view
 * tree, and waits go through GameScreen.until and idle.
 */
package com.obnenor.numberama.game.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.board.matchesPair
import com.obnenor.numberama.R
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.tapCell
import com.obnenor.numberama.game.ui.GameScreen.until
import game.GameMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The game's help: the "?" mini tutorial, a delayed help popup and the idle hint.
@RunWith(RobolectricTestRunner::class)
class HelpPopupsTest {
    /**
     * This is a getter, so each read takes the component of the application Robolectric made for
     * the current test.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as App).appComponent

    /**
     * The walk goes depth first: a GameDescriptionPopup is kept only while isShowing, a ViewGroup
     * is searched child by child, and any other view yields nothing.
     */
    private fun popups(view: View): List<GameDescriptionPopup> = when (view) {
        is GameDescriptionPopup -> listOf(view).filter { it.isShowing }
        is ViewGroup -> (0 until view.childCount).flatMap { popups(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pairs each showing popup with its description text, so a test can check both which popup is
     * shown and what it says.
     */
    private fun GameFragment<*, *, *>.popup() = popups(requireView()).map { it to it.findViewById<TextView>(R.id.description_text).text.toString() }

    @Test
    fun helpButtonOpensTheMiniTutorialAndTheFieldPopupShowsOnceAtATime() {
        val game = GameScreen.open(GameMode.Classic)
        game.tap(R.id.btn_tutorial)
        (game.childFragmentManager.findFragmentByTag("MiniTutorialDialogFragment") as DialogFragment).dismissNow()

        // The field popup (asked for by the add button's info tap) comes after a short delay.
        game.viewModel.onAddInfoRequested()
        // The popup comes after a delay, so the test polls for it (failing after 15 s) instead of
        // asserting at once.
        until { game.popup().isNotEmpty() }
        val (shown, text) = game.popup().single()
        assertEquals(game.getString(R.string.mini_tutorial_click_on_field), text)
        // While it shows, another request for it is dropped.
        game.viewModel.onAddInfoRequested()
        // Three rounds of a 100 ms sleep plus one second of looper time give a second popup time
        // to appear; assertSame then proves the shown one is the same instance.
        repeat(3) { Thread.sleep(100); idle(1) }
        assertSame(shown, game.popup().single().first)
    }

    @Test
    fun withNoMoveForTheIdleTimeAPairIsMarkedThatCanBeTaken() {
        val game = GameScreen.open(GameMode.Classic) {
            // The values are set in the before block, so they are in place before the menu opens
            // the game.
            graph.talvotix.getStateHolder().values = mapOf("show_hint_no_moves" to 30, "show_hint_times" to 1)
        }
        idle(15)
        // Fifteen seconds of idle time must pass with no hint cell yet; the until below then waits
        // up to 15 s more for exactly two.
        assertEquals(0, game.state.elements.count { it.isHint })
        until { game.state.elements.count { it.isHint } == 2 }
        val (a, b) = game.state.elements.filter { it.isHint }
        // matchesPair confirms that the two marked cells really are a takeable pair.
        assertTrue(matchesPair(a, b))
        game.tapCell(a.index)
        game.tapCell(b.index)
        idle(1)
        // (isClicked is a crossed-out number.)
        assertTrue(game.state.elements[a.index].isClicked && game.state.elements[b.index].isClicked)
    }
}
