package com.obnenor.numberama.game.vm

import android.os.Looper
import android.view.View
import app.counters.EventCounterType
import app.ui.swap.SwapAnimationController.SwapState
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.tapCell
import com.obnenor.numberama.game.ui.GameScreen.until
import game.GameMode
import gamefield.FieldSelectionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

// The bomb and swap tools: their buttons tapped, their cells touched on the field.
@RunWith(RobolectricTestRunner::class)
class GameBoostersTest {
    private val graph get() = (RuntimeEnvironment.getApplication() as App).appComponent
    private val boosters get() = graph.boosterManager

    private fun set(type: BoosterType, amount: Int, now: Int) = boosters.addBooster(type, amount - now, null)

    private fun offers(event: String) =
        graph.talvotix.getCampaignRepository().sessionCounterStore.count(EventCounterType.GLOBAL, event)

    /** Opens a game holding [amount] of the tool, taps its button and checks that its selection started. */
    private fun openTool(type: BoosterType, amount: Int, now: () -> Int, mode: FieldSelectionMode, button: Int): GameFragment<*, *, *> {
        val game = GameScreen.open(GameMode.Classic) { set(type, amount, now()) }
        game.tap(button)
        assertEquals(mode, game.viewModel.gameToolsVM.selectionMode.value)
        return game
    }

    @Test
    fun aBombClearsTheZoneTouchedAndSpendsOne() {
        val game = openTool(BoosterType.BOMB, 1, { boosters.getStatus().bombs }, FieldSelectionMode.BOMB_SELECTION, R.id.gameBombsButton)
        val tools = game.viewModel.gameToolsVM
        val explode = game.requireView().findViewById<View>(R.id.game_bomb_activate)
        // The 3x3 zone around the cell touched in the field's second row, second column.
        val columns = game.state.columnsNumber
        game.tapCell(columns + 1)
        idle(1)
        assertTrue(explode.isEnabled)
        val zone = listOf(0, 1, 2).flatMap { row -> listOf(0, 1, 2).map { row * columns + it } }
        val hit = game.state.elements.filter { it.index in zone && !it.isEmpty }
        val left = game.state.elements.count { !it.isEmpty }
        StartedApp.tap(explode)
        until { offers("bomb_tool_last_used") > 0 }
        assertTrue(hit.isNotEmpty())
        assertEquals(left - hit.size, game.state.elements.count { !it.isEmpty })
        assertEquals(listOf(0, FieldSelectionMode.REGULAR), listOf(boosters.getStatus().bombs, tools.selectionMode.value))
        // The bomb's activation view goes with its selection: the tool row shows again.
        idle(1)
        assertEquals(listOf(false, true), listOf(R.id.game_bomb_activation_view, R.id.game_tools_buttons).map { game.requireView().findViewById<View>(it).isShown })
    }

    @Test
    fun aSwapExchangesTheTwoNumbersTouchedAndSpendsOneAndWithNoneLeftAsksForTheOffer() {
        val game = openTool(BoosterType.SWAP, 2, { boosters.getStatus().swaps }, FieldSelectionMode.SWAP_SELECTION, R.id.gameSwapButton)
        val tools = game.viewModel.gameToolsVM
        val (a, b) = game.state.elements.filter { !it.isEmpty && it.index < 18 }.let { cells -> listOf(cells.first(), cells.first { it.number.value != cells.first().number.value }) }
        // Frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
        game.tapCell(a.index)
        game.tapCell(b.index)
        // Once both picks have grown in (300 ms from their first frame), the swap reads as completed while the numbers change
        // places (600 ms): the clock moves a frame at a time until then, since the first frame's time varies with the clock.
        repeat(60) { if (game.fieldView.swapDrawer.swapState != SwapState.CompletedState) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertEquals(SwapState.CompletedState, game.fieldView.swapDrawer.swapState)
        until { tools.selectionMode.value == FieldSelectionMode.REGULAR }
        assertEquals(listOf(b.number.value, a.number.value), listOf(game.state.elementAt(a.index)!!.number.value, game.state.elementAt(b.index)!!.number.value))
        assertEquals(1, boosters.getStatus().swaps)
        // With no swap left a tap asks the campaigns for the swap offer and no selection starts.
        set(BoosterType.SWAP, 0, 1)
        val asked = offers("swap_tool_zero_click")
        Thread.sleep(1600)
        game.tap(R.id.gameSwapButton)
        assertEquals(listOf(asked + 1, FieldSelectionMode.REGULAR), listOf(offers("swap_tool_zero_click"), tools.selectionMode.value))
    }
}
