/*
 * Drives the classic game screen under Robolectric to check each tool and each interruption: hint,
 * add, undo, pause with resume and restart, background timing, a time-limited game's prize, and
 * the undo conversion. Each test seeds booster counts or remote setting values in the block given
 * to GameScreen.open. It then taps the real buttons and waits with until or idle. Booster counts
 * come from the booster manager on the application's component, which is read fresh through the
 * graph getter on every use.
 */
package com.obnenor.numberama.game.vm

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.counters.EventCounterType
import app.shop.ShopReward
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.confirmRestart
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.until
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import game.GameMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The game's tools and interruptions, each tapped on the game screen.
@RunWith(RobolectricTestRunner::class)
class GameToolsFlowTest {
    /**
     * This is a getter, so every access goes to the component of the application that Robolectric
     * created for the current test.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as App).appComponent
    private val boosters get() = graph.boosterManager

    /**
     * Sets a booster to an exact amount by adding the difference from the caller's current count.
     * For example, with 3 hints held, set(HINT, 1, 3) adds -2. The count passed as now must be
     * read just before the call.
     */
    private fun set(type: BoosterType, amount: Int, now: Int) = boosters.addBooster(type, amount - now, null)

    /**
     * Counts how often the global session event with this name has been recorded. A test compares
     * the count before and after a tap to see whether an offer was asked for.
     */
    private fun offers(event: String) =
        graph.talvotix.getCampaignRepository().sessionCounterStore.count(EventCounterType.GLOBAL, event)

    @Test
    fun aHintShowsAPairAndSpendsOneAndAtNoneAsksForTheOffer() {
        // Exactly one hint is held, so the single tap spends the last one.
        val game = GameScreen.open(GameMode.Classic) { set(BoosterType.HINT, 1, boosters.getStatus().hints) }
        game.tap(R.id.gameHintsButton)
        // A shown hint marks two cells, so the wait ends when exactly two elements carry the hint
        // flag.
        until { game.state.elements.count { it.isHint } == 2 }
        val hints = game.viewModel.gameToolsVM.hintsController()
        // After spending the only hint, the count is 0, the controller holds a pending hint, and a
        // refill has been requested from the shop repository.
        assertEquals(listOf(0, true, true), listOf(boosters.getStatus().hints, hints.hintPending, hints.shopRepository.isRefillRequested))
        // At none a tap (past the button's 1.5 s guard) asks the campaigns for the hint offer.
        val asked = offers("hint_tool_zero_click")
        Thread.sleep(1600)
        game.tap(R.id.gameHintsButton)
        // Exactly one more hint_tool_zero_click count shows that the tap with no hints reached the
        // campaigns once.
        assertEquals(asked + 1, offers("hint_tool_zero_click"))
    }

    @Test
    fun plusAddsTheOpenNumbersAndUndoTakesThemBack() {
        val game = GameScreen.open(GameMode.Classic) {
            // This replaces the setting values with a map holding only this key, then holds
            // exactly one undo to spend.
            graph.talvotix.getStateHolder().values = mapOf("undo_tool_enabled" to true)
            set(BoosterType.UNDO, 1, boosters.getStatus().undos)
        }
        // Each tool's name shows its whole width under its own button, inside the window.
        (game.requireView().findViewById<ViewGroup>(R.id.game_tools_buttons)).let { tools -> (0 until tools.childCount).map(tools::getChildAt) }
            .filter { it.isShown && it is ViewGroup }.map { it.findViewById<View>(R.id.toolsNameView) }
            .forEach { assertTrue(Rect().let { shown -> it.getGlobalVisibleRect(shown) && shown.width() == it.width }) }
        // The size before the add lets the add be checked as a doubling and the undo as a return
        // to this size.
        val size = game.state.elements.size
        game.tap(R.id.plusButton)
        idle(1)
        // With n elements, the add leaves 2n and the add counter reads 1.
        assertEquals(listOf(size * 2, 1), listOf(game.state.elements.size, game.state.addNumberCount))
        game.tap(R.id.reverseActionButton)
        idle(1)
        // Undo restores the earlier size and add count and spends the only undo, leaving 0.
        assertEquals(listOf(size, 0, 0), listOf(game.state.elements.size, game.state.addNumberCount, boosters.getStatus().undos))
    }

    @Test
    fun pausePlayResumesAndRestartAfterItsConfirmationStartsANewGame() {
        val game = GameScreen.open(GameMode.Classic)
        game.tap(R.id.pause_button)
        var resumed = 0
        // observeForever counts every resume event from here on without needing a lifecycle owner.
        game.viewModel.gameResumeEvent.observeForever { resumed++ }
        idle(2)
        // Nothing resumes while the pause dialog is up.
        assertEquals(0, resumed)
        // The play button is tapped inside the dialog tagged pause_dlg.
        game.tap(R.id.playBtn, "pause_dlg")
        idle(1)
        // The dialog is gone, and at least one resume event has fired.
        assertNull(game.childFragmentManager.findFragmentByTag("pause_dlg"))
        assertTrue(resumed > 0)

        game.tap(R.id.plusButton)
        // The size is taken after an add, so a new game can be recognised by a smaller element
        // count.
        val size = game.state.elements.size
        // (Past the pause button's 0.5 s guard.)
        Thread.sleep(600)
        game.tap(R.id.pause_button)
        game.tap(R.id.restartBtn, "pause_dlg")
        // Restart asks for confirmation, and confirmRestart accepts it in the same dialog.
        game.confirmRestart("pause_dlg")
        until { game.childFragmentManager.findFragmentByTag("pause_dlg") == null && game.state.elements.size < size }
        // The new game starts with no adds counted.
        assertEquals(0, game.state.addNumberCount)
    }

    @Test
    fun thePlayTimeStandsStillWhileTheAppIsInTheBackgroundAndCountsOnBackInFront() {
        val time = GameScreen.open(GameMode.Classic).viewModel.timeSpentOnGame
        // pause().stop() sends the activity to the background through the shared controller.
        StartedApp.controller.pause().stop()
        idle(1)
        // This is the time value at the moment the app went to the background.
        val stopped = time.value!!
        // (The count ticks each second, off the main thread.)
        Thread.sleep(2100)
        idle(1)
        // The value is unchanged after two seconds, so the count stood still in the background.
        assertEquals(stopped, time.value)
        // Back in front, the count must move past the stopped value within another two seconds.
        StartedApp.controller.start().resume()
        Thread.sleep(2100)
        idle(1)
        assertTrue(time.value!! > stopped)
    }

    @Test
    fun aTimeLimitedGameEndsWithItsPrize() {
        val game = GameScreen.open(GameMode.Classic) {
            // This setting gives classic games a length of 1500 ms and two reward items.
            graph.talvotix.getStateHolder().values = mapOf("limitedTimeGameTypes" to
                """[{"gameType":"classic","durationMs":1500,"items":[{"type":"hint","value":2},{"type":"bomb","value":1}]}]""")
        }
        // A pause and play, as a player's; the prize comes once the time is up.
        game.tap(R.id.pause_button)
        game.tap(R.id.playBtn, "pause_dlg")
        // The prize dialog appears only once the 1.5 s have run out.
        until { game.childFragmentManager.findFragmentByTag("GetPrizeDialogFragment") != null }
        val prize = game.childFragmentManager.findFragmentByTag("GetPrizeDialogFragment")!!.requireArguments()
        // The reward passed in the dialog's arguments must equal one built from the setting's two
        // items.
        assertEquals(ShopReward(2, null, 1, null, null, false), prize.getSerializable("ARG_REWARD"))
        val before = boosters.getStatus()
        game.tap(R.id.start_btn, "GetPrizeDialogFragment")
        // Start on the prize dialog grants the reward: hints go up by 2 and bombs by 1.
        assertEquals(listOf(before.hints + 2, before.bombs + 1), listOf(boosters.getStatus().hints, boosters.getStatus().bombs))
    }

    @Test
    fun removedUndoBoostersTurnIntoHintsAndSwaps() {
        val game = GameScreen.open(GameMode.Classic) {
            // The conversion flow is on and exactly 3 undos are held; the test then expects
            // MigrateUndoDialogFragment to be showing.
            graph.talvotix.getStateHolder().values = mapOf("undo_convert_flow_enabled" to true)
            set(BoosterType.UNDO, 3, boosters.getStatus().undos)
        }
        val before = boosters.getStatus()
        // Continue there shows the 2 hints and 2 swaps (half the 3 undos, rounded up) its OK grants.
        game.tap(R.id.continue_btn, "MigrateUndoDialogFragment")
        // The grant confirmation is found by its fragment class rather than by a tag.
        game.tap(R.id.ok_btn, PurchasedRewardGivenDialogFragment::class.java)
        val after = boosters.getStatus()
        // Both rewards are granted, and no undos remain.
        assertEquals(listOf(before.hints + 2, before.swaps + 2, 0), listOf(after.hints, after.swaps, after.undos))
    }
}
