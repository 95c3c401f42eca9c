package com.obnenor.numberama.game.vm

import app.counters.EventCounterType
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.until
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import game.GameMode
import gamefield.FieldSelectionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The bomb and swap tools through the game screen's view model, as its buttons and field call it.
@RunWith(RobolectricTestRunner::class)
class GameBoostersTest {
    private val graph get() = (RuntimeEnvironment.getApplication() as App).appComponent
    private val boosters get() = graph.boosterManager

    private fun set(type: BoosterType, amount: Int, now: Int) = boosters.addBooster(type, amount - now, null)

    private fun offers(event: String) =
        graph.talvotix.getCampaignRepository().sessionCounterStore.count(EventCounterType.GLOBAL, event)

    /** Opens a game holding [amount] of the tool, taps it and checks that its selection started. */
    private fun openTool(type: BoosterType, amount: Int, now: () -> Int, mode: FieldSelectionMode, tap: (GameViewModel<*, *>) -> Unit): GameFragment<*, *, *> {
        val game = GameScreen.open(GameMode.Classic) { set(type, amount, now()) }
        tap(game.viewModel)
        idle(1)
        assertEquals(mode, game.viewModel.gameToolsVM.selectionMode.value)
        return game
    }

    @Test
    fun aBombClearsItsCellsAndSpendsOneAndWithNoneLeftAsksForTheOffer() {
        val game = openTool(BoosterType.BOMB, 1, { boosters.getStatus().bombs }, FieldSelectionMode.BOMB_SELECTION) { it.onBombClicked(true) }
        val tools = game.viewModel.gameToolsVM
        // The 3x3 zone at the field's top left, as the activate button hands over the bomb's zone.
        val columns = game.state.columnsNumber
        val zone = listOf(0, 1, 2).flatMap { row -> listOf(0, 1, 2).map { row * columns + it } }
        val hit = game.state.elements.filter { it.index in zone && !it.isEmpty }
        val left = game.state.elements.count { !it.isEmpty }
        game.viewModel.onBombSelectionFinished(BombSelection(zone, columns + 1))
        until { offers("bomb_tool_last_used") > 0 }
        assertTrue(hit.isNotEmpty())
        assertEquals(left - hit.size, game.state.elements.count { !it.isEmpty })
        assertEquals(listOf(0, FieldSelectionMode.REGULAR), listOf(boosters.getStatus().bombs, tools.selectionMode.value))
        // With no bomb left a tap asks the campaigns for the bomb offer and no selection starts.
        val asked = offers("bomb_tool_zero_click")
        game.viewModel.onBombClicked(true)
        idle(1)
        assertEquals(listOf(asked + 1, FieldSelectionMode.REGULAR), listOf(offers("bomb_tool_zero_click"), tools.selectionMode.value))
    }

    @Test
    fun aSwapExchangesTwoNumbersAndSpendsOneAndWithNoneLeftAsksForTheOffer() {
        val game = openTool(BoosterType.SWAP, 2, { boosters.getStatus().swaps }, FieldSelectionMode.SWAP_SELECTION) { it.onSwapClicked(true) }
        val tools = game.viewModel.gameToolsVM
        val (a, b) = game.state.elements.filter { !it.isEmpty }.let { cells -> listOf(cells.first(), cells.first { it.number.value != cells.first().number.value }) }
        // The field view reports the two picked cells, as its swap drawer does.
        game.fieldView.onSwapItemsChanged(listOf(a, b))
        until { tools.selectionMode.value == FieldSelectionMode.REGULAR }
        assertEquals(listOf(b.number.value, a.number.value), listOf(game.state.elementAt(a.index)!!.number.value, game.state.elementAt(b.index)!!.number.value))
        assertEquals(1, boosters.getStatus().swaps)
        // With no swap left a tap asks the campaigns for the swap offer and no selection starts.
        set(BoosterType.SWAP, 0, 1)
        idle(1)
        val asked = offers("swap_tool_zero_click")
        game.viewModel.onSwapClicked(true)
        idle(1)
        assertEquals(listOf(asked + 1, FieldSelectionMode.REGULAR), listOf(offers("swap_tool_zero_click"), tools.selectionMode.value))
    }
}
