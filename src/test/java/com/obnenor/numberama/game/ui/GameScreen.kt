package com.obnenor.numberama.game.ui

import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.menu.MenuFragment
import game.GameMode
import gamestate.GameState
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A game opened from the menu as a player opens it, for the game-screen tests. */
object GameScreen {
    /**
     * Runs the main looper's tasks due in the next [seconds], one by one and at most 20,000 of them,
     * so a task that keeps posting itself fails the test instead of hanging it. The hand
     * animation's asset stand-ins have no frames: Lottie refuses them; the game goes on.
     */
    fun idle(seconds: Int = 1) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + seconds * 1000L
        repeat(20_000) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) return looper.idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()))
            try {
                looper.runOneTask()
            } catch (e: IllegalArgumentException) {
                if (e.stackTrace.none { it.className.startsWith("com.airbnb.lottie") }) throw e
            }
        }
        fail("the main looper never settles")
    }

    /** Waits (at most 15 s, also for work off the main thread) until [done]. */
    fun until(why: () -> String = { "" }, done: () -> Boolean) {
        repeat(150) {
            if (done()) return
            Thread.sleep(100)
            idle(1)
        }
        fail("timed out " + why())
    }

    /** Opens [mode] from the menu, after [before] runs on the started app, and skips the tutorial. */
    fun open(mode: GameMode, before: () -> Unit = {}): GameFragment<*, *, *> {
        val activity = StartedApp.start()
        before()
        activity.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().single().tapMode(mode)
        until({ "${activity.supportFragmentManager.fragments}" }) { activity.supportFragmentManager.fragments.any { it is GameFragment<*, *, *> } }
        idle(5)
        val game = activity.supportFragmentManager.fragments.filterIsInstance<GameFragment<*, *, *>>().single()
        game.tap(R.id.btnSkipTutorial)
        idle(2)
        assertTrue(game.viewModel.isTutorialFinishedOnUi())
        return game
    }

    /** Taps the menu's button of [mode]. */
    fun MenuFragment.tapMode(mode: GameMode) = StartedApp.tap(listOf(R.id.menuOption1, R.id.menuOption2, R.id.menuOption3, R.id.menuOption4)
        .map { requireView().findViewById<View>(it) }.first { it.isShown && it.tag == mode })

    val GameFragment<*, *, *>.state: GameState get() = viewModel.appLogic.state

    /** Taps the field at the centre of the cell at [index], where the field shows it. */
    fun GameFragment<*, *, *>.tapCell(index: Int) {
        val at = fieldView.getElementPoint(index)
        StartedApp.tap(fieldView, at.x.toFloat(), at.y.toFloat())
    }

    /** Taps the view [id] of the game screen, or of its dialog [tag] when given, once it shows (waits at most 15 s). */
    fun GameFragment<*, *, *>.tap(id: Int, tag: String? = null) =
        tapWhenShown(id) { (if (tag == null) this else childFragmentManager.findFragmentByTag(tag))?.view }

    /** Taps the view [id] of the game's untagged dialog of class [dialog], once it shows. */
    fun GameFragment<*, *, *>.tap(id: Int, dialog: Class<out Fragment>) =
        tapWhenShown(id) { childFragmentManager.fragments.firstOrNull(dialog::isInstance)?.view }

    /** Taps yes on the restart confirmation that the dialog [tag] opened. */
    fun GameFragment<*, *, *>.confirmRestart(tag: String) = tapWhenShown(R.id.yes_btn) {
        childFragmentManager.findFragmentByTag(tag)?.childFragmentManager?.findFragmentByTag("RestartDialogFragment")?.view
    }

    private fun tapWhenShown(id: Int, root: () -> View?) {
        until({ "view $id shown" }) { root()?.findViewById<View>(id)?.let { it.isShown && it.width > 0 } == true }
        StartedApp.tap(root()!!.findViewById(id))
        idle(1)
    }
}
