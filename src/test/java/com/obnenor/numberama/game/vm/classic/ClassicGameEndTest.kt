package com.obnenor.numberama.game.vm.classic

import app.board.FieldNumber
import app.shop.christmas.AchievementStats
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.until
import game.GameMode
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import gamefield.TouchAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Classic 1-19 from the menu: how a game ends (won, stuck, no pairs, too many numbers) and the add limit.
@RunWith(RobolectricTestRunner::class)
class ClassicGameEndTest {
    private val graph get() = (RuntimeEnvironment.getApplication() as App).appComponent

    private fun field(vararg values: Int, crossed: Int = 0) = ClassicGameFieldState(values.mapIndexed { i, v ->
        ClassicFieldElement(FieldNumber(v, isCrossed = i < crossed), null, i, 0) }, addNumberCount = 0)

    @Test
    fun stuckRulesTheLastPairWinningAndTooManyNumbers() {
        val game = GameScreen.open(GameMode.Classic)
        // Four 5s, or 3 7 4 4, clear in order; six numbers without such a chain do not.
        assertEquals(listOf(true, true, false),
            listOf(field(5, 5, 5, 5), field(3, 7, 4, 4), field(1, 2, 4, 5, 6, 3)).map(game.viewModel.gameToolsVM::isStuck))

        val wins = AchievementStats(graph.progressRepository).gamesWonCount(GameMode.CLASSIC)
        game.viewModel.appLogic.setState(field(2, 3, 4, 6, crossed = 2))
        game.viewModel.onItemSelected(2, TouchAction.CLICK)
        game.viewModel.onItemSelected(3, TouchAction.CLICK)
        until { game.childFragmentManager.findFragmentByTag("game_won_dlg") != null }
        assertEquals(wins + 1, AchievementStats(graph.progressRepository).gamesWonCount(GameMode.CLASSIC))
        // The won game's score, as its dialog shows it, is the mode's best score in the stats.
        val score = game.childFragmentManager.findFragmentByTag("game_won_dlg")!!.requireArguments().getInt("arg_score")
        assertEquals(listOf(true, score), listOf(score > 0, graph.progressRepository.getMaxMovesForMode(GameMode.CLASSIC)))

        // A full last row whose numbers (1 2 repeated) never pair asks for the add button.
        game.viewModel.appLogic.setState(field(1, 2, 1, 2, 1, 2, 1, 2, 1, 2))
        (game.viewModel as ClassicGameViewModel).onNoHintFoundAfterClick()
        until { game.viewModel.showNoPairsUseAddEvent.value == true }

        game.viewModel.appLogic.setState(field(*IntArray(4001) { 1 + it % 9 }))
        (game.viewModel as ClassicGameViewModel).onNoHintFoundAfterClick()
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
        game.viewModel.onPlusBtnClicked()
        idle(2)
        val shop = game.viewModel.gameToolsVM.hintsController().shopRepository
        assertEquals(listOf(size * 2, 0, true), listOf(game.state.elements.size, boosters.getStatus().addNumbers, shop.isRefillRequested))
        game.viewModel.onPlusBtnClicked()
        idle(2)
        assertEquals(size * 2, game.state.elements.size)
    }
}
