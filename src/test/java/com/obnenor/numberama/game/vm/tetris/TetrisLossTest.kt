package com.obnenor.numberama.game.vm.tetris

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.board.FieldNumber
import app.board.GameEndReason
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.campaigns.CampaignServer
import com.obnenor.numberama.free_bonus.FilledAds
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.until
import game.GameMode
import galadriel.WithGameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Tetris: numbers past the 12th row lose the game; the loss dialog offers a revive, which takes
// away the rows past the limit and the most frequent number, and costs one of the lives (its button plays a
// rewarded video); its restart starts anew. After a revive a second loss opens the dialog again.
@RunWith(RobolectricTestRunner::class)
class TetrisLossTest : WithGameServer() {
    @After
    fun tearDown() { StandInAds.fill = false }

    private fun field(columns: Int, size: Int) =
        TetrisGameFieldState((0 until size).map { TetrisFieldElement(FieldNumber(1 + it % 9), it, 0) }, columns)

    @Test
    fun numbersPastTheTwelfthRowLoseAndAReviveCostsALife() {
        val game = GameScreen.open(GameMode.Tetris) {
            CampaignServer.answer("""{"campaigns": [${CampaignServer.campaign("revive_video", "rewarded_video", "challenge_lost",
                """"nested_campaigns": [{"name": "revive_video", "product_id": "revive_video", "type": "rewarded_product_id", "count": 1,
                    "product_context": {"items": []}}]""")}]}""")
            (RuntimeEnvironment.getApplication() as App).appComponent.talvotix.getStateHolder().values = mapOf("tetris_lives_amount" to 3L)
        }
        FilledAds.graph()
        val vm = game.viewModel as BaseTetrisGameViewModel
        val columns = game.state.columnsNumber
        // The field gives each of its 12 rows at least 16 dp.
        assertTrue(game.fieldView.height >= 12 * 16 * game.resources.displayMetrics.density)
        assertNull(vm.checkGameFinishedReason(field(columns, columns * 12)))
        assertEquals(GameEndReason.TetrisMaxLinesReached, vm.checkGameFinishedReason(field(columns, columns * 12 + 1)))

        val dialog = { game.childFragmentManager.findFragmentByTag("game_loose_tetris_dlg") }
        vm.appLogic.setState(field(columns, columns * 12 + 5))
        until { dialog() != null }
        idle(1)
        assertEquals(3, vm.getLivesLeftAmount())
        assertTrue(dialog()!!.requireView().findViewById<TextView>(R.id.time).text.startsWith("00:"))
        assertTrue(dialog()!!.requireView().findViewById<TextView>(R.id.title).let { it.isShown && it.text.isNotBlank() })
        // Restart on the dialog starts a new game.
        val lost = game.state
        game.tap(R.id.restart_btn, "game_loose_tetris_dlg")
        until { dialog() == null && game.state !== lost }

        // Lost again: the revive asks for its video through the campaign for challenge_lost; the ad plays to its end.
        vm.appLogic.setState(field(columns, columns * 12 + 5))
        until { dialog() != null }
        val shown = game.state.elements.filter { !it.isEmpty && it.index < columns * 12 }
        val popular = shown.groupBy { it.number.value }.maxBy { it.value.size }.key
        game.tap(R.id.play_btn, "game_loose_tetris_dlg")
        FilledAds.settle()
        until { dialog() == null }
        idle(2)
        val left = game.state.elements.filter { !it.isEmpty }
        assertEquals(true, left.all { it.index < columns * 12 } && left.none { it.number.value == popular })
        assertEquals(2, vm.getLivesLeftAmount())

        // Lost again after the revive: the loss dialog opens again and stays, its revive offered for the lives left.
        vm.appLogic.setState(field(columns, columns * 12 + 5))
        until { dialog() != null }
        idle(2)
        assertTrue(dialog()!!.requireView().findViewById<View>(R.id.play_btn).isShown)
        assertEquals(2, vm.getLivesLeftAmount())
    }

    @Test
    fun aLossRightBeforeTheAppGoesToTheBackgroundShowsItsDialogOnReturn() {
        val game = GameScreen.open(GameMode.Tetris)
        val vm = game.viewModel as BaseTetrisGameViewModel
        val columns = game.state.columnsNumber
        val dialog = { game.childFragmentManager.findFragmentByTag("game_loose_tetris_dlg") }
        // The loss reaches the screen, whose dialog waits 490 ms; the app goes to the background first.
        vm.appLogic.setState(field(columns, columns * 12 + 5))
        repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertNull(dialog())
        StartedApp.controller.pause().stop()
        idle(2)
        StartedApp.controller.start().resume()
        until { dialog() != null }
    }
}
