package com.obnenor.numberama.wordle

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.wordle.ui.WordleTutorialDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import game.GameMode
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.app.App
import com.obnenor.numberama.campaigns.CampaignServer
import com.obnenor.numberama.free_bonus.FilledAds
import com.applovin.mediation.ads.StandInAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

// The daily code puzzle, opened by its reminder's link over a game: its rules dialog first,
// then guesses typed on its keyboard (4 digits, 5 attempts by the bundled config); the solved code
// opens the win dialog over the game, which closes once its tools have flown to the game's buttons
// (its x2 asks for a rewarded video that doubles them).
@RunWith(RobolectricTestRunner::class)
class CodePuzzleTest : galadriel.WithGameServer() {
    @After
    fun tearDown() { ShadowChoreographer.setPaused(false); StandInAds.fill = false }

    private val boosters get() = (RuntimeEnvironment.getApplication() as App).appComponent.boosterManager

    /**
     * The puzzle as a player opens it from its reminder after a game ([before]: on the started app),
     * its rules read and closed; [again]: the player goes back to the game and opens it once more,
     * where the rules, seen before, show no more.
     */
    private fun open(again: Boolean = false, before: () -> Unit = {}): WordleGameFragment {
        val activity = GameScreen.open(GameMode.Classic, before).requireActivity() as MainActivity
        StartedApp.controller.newIntent(StartedApp.link("open_wordle"))
        val puzzle = activity.top as WordleGameFragment
        GameScreen.idle(1)
        val rules = puzzle.childFragmentManager.fragments.filterIsInstance<WordleTutorialDialogFragment>().single()
        assertReadable(rules.requireView())
        StartedApp.tap(rules.closeBtn)
        GameScreen.idle(1)
        if (!again) return puzzle
        activity.onBackPressedDispatcher.onBackPressed()
        GameScreen.idle(1)
        StartedApp.controller.newIntent(StartedApp.link("open_wordle"))
        GameScreen.idle(1)
        return (activity.top as WordleGameFragment).also { second ->
            assertTrue(second !== puzzle && second.childFragmentManager.fragments.none { it is WordleTutorialDialogFragment })
        }
    }

    /** Taps the keyboard's key of each digit where the screen shows it. */
    private fun WordleGameFragment.type(digits: String) = digits.forEach { digit ->
        val root = (requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        val key = root.semanticsOwner.rootSemanticsNode.all()
            .single { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "$digit" }
        val at = IntArray(2).also { root.view.getLocationInWindow(it) }
        StartedApp.tap(root.view, key.boundsInWindow.center.x - at[0], key.boundsInWindow.center.y - at[1])
        GameScreen.idle(1)
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private val WordleGameFragment.game get() = viewModel.currentState().game

    private fun WordleGameFragment.wrongGuess() = "${('0'..'9').first { it !in game.originalNumber }}".repeat(4)

    /** Solves the puzzle; the win dialog opens over the game once it shows (waits at most 15 s). */
    private fun WordleGameFragment.win(): WordleWinDialog {
        val activity = requireActivity() as MainActivity
        type(game.originalNumber)
        assertTrue(game.isSolved)
        GameScreen.until({ "${activity.supportFragmentManager.fragments}" }) { activity.all().any { it is WordleWinDialog } }
        val dialog = activity.all().filterIsInstance<WordleWinDialog>().single()
        GameScreen.idle(5)
        assertReadable(dialog.requireView())
        return dialog
    }

    /**
     * The win dialog's window shows as on a device (the test's window is never told so) and its safe
     * opens; the rays then turn without end: frames come only as the waits move the clock.
     */
    private fun WordleWinDialog.opened(): WordleWinDialog {
        ShadowChoreographer.setPaused(true)
        val root = ReflectionHelpers.callInstanceMethod<Any>(requireView().rootView, "getViewRootImpl")
        ReflectionHelpers.callInstanceMethod<Any>(root, "dispatchAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        val rays = requireView().findViewById<LottieAnimationView>(R.id.light)
        GameScreen.until({ "the safe did not open" }) { rays.isAnimating }
        return this
    }

    /** The dialog's exit animation (its texts fade, its tools fly to the game's buttons) plays out and the dialog closes. */
    private fun WordleWinDialog.closes() {
        val activity = requireActivity() as MainActivity
        GameScreen.until({ "the win dialog stays open" }) { activity.all().none { it is WordleWinDialog } }
    }

    private fun MainActivity.all(): List<Fragment> = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    private fun texts(view: View): List<TextView> = (if (view is TextView && view.isShown) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** Every text shown has words and lies whole inside the window. */
    private fun assertReadable(root: View) {
        texts(root).forEach {
            val shown = Rect()
            assertTrue("$it has no text", it.text.isNotBlank())
            assertTrue("${it.text} lies outside the window", it.getGlobalVisibleRect(shown) && shown.width() == it.width && shown.height() == it.height)
        }
    }

    @Test
    fun `the code typed on the keyboard opens the win dialog over the game, its safe grants its tools once`() {
        val puzzle = open()
        puzzle.type(puzzle.wrongGuess())
        assertEquals(1, puzzle.game.guesses.size)
        val dialog = puzzle.win()
        assertTrue(dialog.requireView().findViewById<View>(R.id.tapToOpen).isShown)
        dialog.opened()
        val status = boosters.getStatus()
        StartedApp.tap(dialog.requireView().findViewById(R.id.tapToOpen))
        dialog.closes()
        // The bundled grant, 2 hints and 2 swaps, lands once.
        assertEquals(status.copy(hints = status.hints + 2, swaps = status.swaps + 2), boosters.getStatus())
    }

    @Test
    fun `on a second visit x2 plays a rewarded video and grants the doubled tools the dialog shows, once`() {
        val puzzle = open(again = true) {
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("code_prize_x2", "rewarded_video", "double_code_game_reward",
                """"nested_campaigns": [{"name": "code_prize_x2", "product_id": "code_prize_x2", "type": "rewarded_product_id", "count": 1,
                    "product_context": {"items": []}}]""")}]}""")
        }
        FilledAds.graph()
        val dialog = puzzle.win().opened()
        val status = boosters.getStatus()
        StartedApp.tap(dialog.requireView().findViewById(R.id.btnClaimX2))
        FilledAds.settle()
        // The played video doubles the bundled 2 hints and 2 swaps on the dialog's badges.
        val badges = { texts(dialog.requireView()).map { "${it.text}" }.filter { it.matches(Regex("x\\d+")) }.toSet() }
        GameScreen.until({ "badges ${badges()}" }) { badges() == setOf("x4") }
        dialog.closes()
        assertEquals(status.copy(hints = status.hints + 4, swaps = status.swaps + 4), boosters.getStatus())
    }
}
