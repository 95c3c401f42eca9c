package com.obnenor.numberama.wordle

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.campaigns.CampaignServer
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.wordle.ui.WordleTutorialDialogFragment
import game.GameMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

// The code puzzle's attempts used up without the code (5 by the bundled config), its try-again
// button asks for a video through the campaign lookup (code_game_new_attempt): the video plays to
// its end and the player gets one more attempt row, once.
@RunWith(RobolectricTestRunner::class)
class CodePuzzleAttemptTest : galadriel.WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false }

    private val WordleGameFragment.keys get() = ((requireView() as ViewGroup).getChildAt(0) as ViewRootForTest)
        .semanticsOwner.rootSemanticsNode.all().filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) != null }

    /** Taps the keyboard's key of each digit where the screen shows it (as CodePuzzleTest does). */
    private fun WordleGameFragment.type(digits: String) = digits.forEach { digit ->
        val root = (requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        val key = keys.single { it.config[SemanticsProperties.Text].joinToString() == "$digit" }
        val at = IntArray(2).also { root.view.getLocationInWindow(it) }
        StartedApp.tap(root.view, key.boundsInWindow.center.x - at[0], key.boundsInWindow.center.y - at[1])
        GameScreen.idle(1)
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    @Test
    fun `the try-again video grants one more attempt row once`() {
        val activity = GameScreen.open(GameMode.Classic) {
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("code_attempt_video", "rewarded_video", "code_game_new_attempt",
                """"nested_campaigns": [{"name": "code_attempt_video", "product_id": "code_attempt_video", "type": "rewarded_product_id",
                    "count": 1, "product_context": {"items": []}}]""")}]}""")
        }.requireActivity() as MainActivity
        FilledAds.graph()
        StartedApp.controller.newIntent(StartedApp.link("open_wordle"))
        val puzzle = activity.top as WordleGameFragment
        GameScreen.idle(1)
        StartedApp.tap(puzzle.childFragmentManager.fragments.filterIsInstance<WordleTutorialDialogFragment>().single().closeBtn)
        GameScreen.idle(1)
        // The window shows as on a device (the test's window is never told so): each frame lays
        // the screen out, as the button inside it needs to get its size.
        val root = ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView, "getViewRootImpl")
        ReflectionHelpers.callInstanceMethod<Any>(root, "dispatchAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        GameScreen.idle(1)
        val game = { puzzle.viewModel.currentState().game }
        val wrong = "${('0'..'9').first { it !in game().originalNumber }}".repeat(4)
        repeat(5) { puzzle.type(wrong) }
        assertTrue(game().isOver)

        // The button shows below the last row, the grid scrolled down to it: whole, above the keyboard.
        val tryAgain = puzzle.requireView().findViewById<View>(R.id.btn_try_again)
        val shown = Rect()
        GameScreen.until({ "try again not shown: $shown" }) {
            tryAgain.isShown && tryAgain.getGlobalVisibleRect(shown) && shown.height() == tryAgain.height && tryAgain.height > 0 &&
                shown.bottom <= puzzle.keys.minOf { it.boundsInWindow.top }
        }
        StartedApp.tap(tryAgain)
        FilledAds.settle()
        GameScreen.idle(3)
        assertEquals(6, game().maxGuesses)
        puzzle.type(wrong)
        assertEquals(6, game().guesses.size)
        assertTrue(game().isOver)
    }
}
