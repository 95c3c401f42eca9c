package com.obnenor.numberama.game.vm.classic

import app.board.FieldNumber
import app.powerups.PointsTier
import app.powerups.PowerUp
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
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
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

// Presents hidden in cells: clearing the line that holds them grants what they say once their flight ends; undo grants nothing.
@RunWith(RobolectricTestRunner::class)
class PresentsGrantTest {
    private val boosters get() = (RuntimeEnvironment.getApplication() as App).appComponent.boosterManager

    @Test
    fun clearingALineGrantsItsPresentsAndUndoGrantsNothing() {
        val game = GameScreen.open(GameMode.Classic)
        // The host leaves the window hidden, where Lottie holds the presents' animations: shown as on a device.
        ReflectionHelpers.callInstanceMethod<Unit>(game.requireActivity().window.decorView.parent, "dispatchAppVisibility",
            ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        // Row 1: seven cleared cells, then 5 (two bombs) and 5 (1000 points); row 2: 1..9.
        val presents = mapOf(7 to PowerUp.Bomb(2), 8 to PowerUp.Points(PointsTier.POINTS_1000))
        val values = List(7) { 1 } + listOf(5, 5) + (1..9)
        game.viewModel.appLogic.setState(ClassicGameFieldState(values.mapIndexed { i, v ->
            ClassicFieldElement(FieldNumber(v, isCrossed = i < 7), presents[i], i, 0) }, addNumberCount = 0))
        idle(1)
        val bombs = boosters.getStatus().bombs
        val before = game.viewModel.pointsData.currentPoints
        game.viewModel.onItemSelected(7, TouchAction.CLICK)
        game.viewModel.onItemSelected(8, TouchAction.CLICK)
        // The pair's points count at once (off the main thread); the presents only once their flight ends.
        repeat(500) { if (game.viewModel.pointsData.currentPoints == before) Thread.sleep(20) }
        val points = game.viewModel.pointsData.currentPoints
        assertEquals(listOf(true, bombs), listOf(points > before, boosters.getStatus().bombs))
        until({ "bombs ${boosters.getStatus().bombs}" }) { boosters.getStatus().bombs == bombs + 2 }
        idle(2)
        assertEquals(listOf(9, points + 1000), listOf(game.viewModel.appLogic.state.elements.size, game.viewModel.pointsData.currentPoints))

        game.viewModel.onReverseClicked(true, game.numberColors())
        idle(5)
        assertEquals(18, game.viewModel.appLogic.state.elements.size)
        assertEquals(bombs + 2, boosters.getStatus().bombs)
    }
}
