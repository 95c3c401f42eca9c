package com.obnenor.numberama.game.vm

import android.view.View
import app.shop.ShopReward
import com.obnenor.numberama.R
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.until
import game.GameMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The game's tools and interruptions through its view model, as the game screen calls them.
@RunWith(RobolectricTestRunner::class)
class GameToolsFlowTest {
    private val graph get() = (RuntimeEnvironment.getApplication() as App).appComponent
    private val boosters get() = graph.boosterManager

    private fun set(type: BoosterType, amount: Int, now: Int) = boosters.addBooster(type, amount - now, null)

    @Test
    fun aHintShowsAPairAndSpendsOneAndTheLastOneAsksForMore() {
        val game = GameScreen.open(GameMode.Classic) { set(BoosterType.HINT, 1, boosters.getStatus().hints) }
        game.viewModel.onHintClicked(true)
        until { game.state.elements.count { it.isHint } == 2 }
        val hints = game.viewModel.gameToolsVM.hintsController()
        assertEquals(listOf(0, true, true), listOf(boosters.getStatus().hints, hints.hintPending, hints.shopRepository.isRefillRequested))
    }

    @Test
    fun pauseOpensItsDialogAndPlayResumesTheGame() {
        val game = GameScreen.open(GameMode.Classic)
        game.requireView().findViewById<View>(R.id.pause_button).performClick()
        idle(1)
        val pause = game.childFragmentManager.findFragmentByTag("pause_dlg")!!
        var resumed = 0
        game.viewModel.gameResumeEvent.observeForever { resumed++ }
        idle(2)
        // Nothing resumes while the pause dialog is up.
        assertEquals(0, resumed)
        pause.requireView().findViewById<View>(R.id.playBtn).performClick()
        idle(2)
        assertNull(game.childFragmentManager.findFragmentByTag("pause_dlg"))
        assertTrue(resumed > 0)
    }

    @Test
    fun aTimeLimitedGameEndsWithItsPrize() {
        val game = GameScreen.open(GameMode.Classic) {
            graph.talvotix.getStateHolder().values = mapOf("limitedTimeGameTypes" to
                """[{"gameType":"classic","durationMs":1500,"items":[{"type":"hint","value":2},{"type":"bomb","value":1}]}]""")
        }
        // A pause and play, as a player's; the prize comes once the time is up.
        game.requireView().findViewById<View>(R.id.pause_button).performClick()
        idle(1)
        game.childFragmentManager.findFragmentByTag("pause_dlg")!!.requireView().findViewById<View>(R.id.playBtn).performClick()
        until { game.childFragmentManager.findFragmentByTag("GetPrizeDialogFragment") != null }
        val prize = game.childFragmentManager.findFragmentByTag("GetPrizeDialogFragment")!!.requireArguments()
        assertEquals(ShopReward(2, null, 1, null, null, false), prize.getSerializable("ARG_REWARD"))
        val before = boosters.getStatus()
        game.viewModel.onEndPrizeBonusGranted(ShopReward(2, null, 1, null, null, false), null)
        assertEquals(listOf(before.hints + 2, before.bombs + 1), listOf(boosters.getStatus().hints, boosters.getStatus().bombs))
    }

    @Test
    fun removedUndoBoostersTurnIntoHintsAndSwaps() {
        val game = GameScreen.open(GameMode.Classic) {
            graph.talvotix.getStateHolder().values = mapOf("undo_convert_flow_enabled" to true)
            set(BoosterType.UNDO, 3, boosters.getStatus().undos)
        }
        until { game.childFragmentManager.findFragmentByTag("MigrateUndoDialogFragment") != null }
        val before = boosters.getStatus()
        game.viewModel.giveBoostersAfterUndoMigration(ShopReward(2, null, null, 2, null, false))
        val after = boosters.getStatus()
        assertEquals(listOf(before.hints + 2, before.swaps + 2, 0), listOf(after.hints, after.swaps, after.undos))
    }
}
