package com.obnenor.numberama.game.vm.classic

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import app.board.FieldNumber
import app.shop.christmas.AchievementStats
import com.obnenor.numberama.R
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.confirmRestart
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.tapCell
import com.obnenor.numberama.game.ui.GameScreen.until
import game.GameMode
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

// Classic 1-19 from the menu: how a game ends (won, lost with no pair and no add, too many numbers), the stuck rules and the add limit.
@RunWith(RobolectricTestRunner::class)
class ClassicGameEndTest {
    private val graph get() = (RuntimeEnvironment.getApplication() as App).appComponent

    private fun field(vararg values: Int, crossed: Int = 0) = ClassicGameFieldState(values.mapIndexed { i, v ->
        ClassicFieldElement(FieldNumber(v, isCrossed = i < crossed), null, i, 0) }, addNumberCount = 0)

    @Test
    fun stuckRulesTheLastPairWinningAndTooManyNumbers() {
        val game = GameScreen.open(GameMode.Classic) { graph.boosterManager.let { it.addBooster(BoosterType.HINT, 1 - it.getStatus().hints, null) } }
        // Four 5s, or 3 7 4 4, clear in order; six numbers without such a chain do not.
        assertEquals(listOf(true, true, false),
            listOf(field(5, 5, 5, 5), field(3, 7, 4, 4), field(1, 2, 4, 5, 6, 3)).map(game.viewModel.gameToolsVM::isStuck))

        val wins = AchievementStats(graph.progressRepository).gamesWonCount(GameMode.CLASSIC)
        game.viewModel.appLogic.setState(field(2, 3, 4, 6, crossed = 2))
        idle(1)
        game.tapCell(2)
        game.tapCell(3)
        until { game.childFragmentManager.findFragmentByTag("game_won_dlg") != null }
        assertEquals(wins + 1, AchievementStats(graph.progressRepository).gamesWonCount(GameMode.CLASSIC))
        // The won game's score, as its dialog shows it, is the mode's best score in the stats; its time is under a minute.
        val won = game.childFragmentManager.findFragmentByTag("game_won_dlg")!!
        val score = won.requireArguments().getInt("arg_score")
        assertEquals(listOf(true, score), listOf(score > 0, graph.progressRepository.getMaxMovesForMode(GameMode.CLASSIC)))
        assertTrue(won.requireView().findViewById<TextView>(R.id.time).text.startsWith("00:"))
        // Its labels show whole.
        assertTrue(listOf(R.id.score_label, R.id.time_label).map { won.requireView().findViewById<View>(it) }.all { Rect().let { r -> it.getGlobalVisibleRect(r) && r.width() == it.width } })
        // Restart there starts a new game.
        game.tap(R.id.restart_btn, "game_won_dlg")
        until { game.state.elements.size > 9 }

        // Numbers (1 2 repeated) that never pair: the hint finds none and asks for the add button (whose pulse runs without end).
        ShadowChoreographer.setPaused(true)
        game.viewModel.appLogic.setState(field(1, 2, 1, 2, 1, 2, 1, 2))
        idle(1)
        game.tap(R.id.gameHintsButton)
        until { game.viewModel.showNoPairsUseAddEvent.value == true }

        // Adding to 2001 numbers makes more than 4000: too many.
        game.viewModel.appLogic.setState(field(*IntArray(2001) { 1 + it % 9 }))
        idle(1)
        game.tap(R.id.plusButton)
        until { game.childFragmentManager.findFragmentByTag("game_loose_too_much_elements_dlg") != null }
    }

    @Test
    fun withAddLimitsOnTheLastAddAsksForMoreAndNoneLeftAddsNothing() {
        val boosters = graph.boosterManager
        val game = GameScreen.open(GameMode.Classic) {
            graph.talvotix.getStateHolder().values = mapOf("is_add_button_limits_enabled" to true)
            boosters.addBooster(BoosterType.ADD_NUMBERS, 1 - boosters.getStatus().addNumbers, null)
        }
        val size = game.state.elements.size
        game.tap(R.id.plusButton)
        idle(1)
        val shop = game.viewModel.gameToolsVM.hintsController().shopRepository
        assertEquals(listOf(size * 2, 0, true), listOf(game.state.elements.size, boosters.getStatus().addNumbers, shop.isRefillRequested))
        // (Past the button's 1.5 s guard.)
        Thread.sleep(1600)
        game.tap(R.id.plusButton)
        idle(1)
        assertEquals(size * 2, game.state.elements.size)
    }

    @Test
    fun noPairAndNoAddLeftLosesAndRestartThereStartsANewGame() {
        val boosters = graph.boosterManager
        val game = GameScreen.open(GameMode.Classic) {
            graph.talvotix.getStateHolder().values = mapOf("is_add_button_limits_enabled" to true)
            boosters.addBooster(BoosterType.ADD_NUMBERS, -boosters.getStatus().addNumbers, null)
            boosters.addBooster(BoosterType.HINT, 1 - boosters.getStatus().hints, null)
        }
        // The tool buttons pulse without end while no pair is left.
        ShadowChoreographer.setPaused(true)
        game.viewModel.appLogic.setState(field(1, 2, 1, 2, 1, 2, 1, 2, 1, 2))
        idle(1)
        // The hint finds no pair.
        game.tap(R.id.gameHintsButton)
        until { game.childFragmentManager.findFragmentByTag("game_loose_no_pairs_dlg") != null }
        game.tap(R.id.restart_btn, "game_loose_no_pairs_dlg")
        game.confirmRestart("game_loose_no_pairs_dlg")
        until { game.childFragmentManager.findFragmentByTag("game_loose_no_pairs_dlg") == null && game.state.elements.size > 10 }
    }
}
