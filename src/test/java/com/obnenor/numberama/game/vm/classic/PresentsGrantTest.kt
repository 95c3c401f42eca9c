package com.obnenor.numberama.game.vm.classic

import app.board.FieldNumber
import app.powerups.PointsTier
import app.powerups.PowerUp
import com.obnenor.numberama.R
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.tapCell
import com.obnenor.numberama.game.ui.GameScreen.until
import game.GameMode
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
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
        val game = GameScreen.open(GameMode.Classic) {
            (RuntimeEnvironment.getApplication() as App).appComponent.talvotix.getStateHolder().values = mapOf("undo_tool_enabled" to true)
            boosters.addBooster(BoosterType.UNDO, 1 - boosters.getStatus().undos, null)
        }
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
        game.tapCell(7)
        game.tapCell(8)
        // The presents count once their flight ends.
        until({ "bombs ${boosters.getStatus().bombs}" }) { boosters.getStatus().bombs == bombs + 2 }
        idle(2)
        assertEquals(9, game.viewModel.appLogic.state.elements.size)
        // The pair's points and the 1000 of the present.
        until { game.viewModel.pointsData.currentPoints > before + 1000 }

        game.tap(R.id.reverseActionButton)
        idle(5)
        assertEquals(18, game.viewModel.appLogic.state.elements.size)
        assertEquals(bombs + 2, boosters.getStatus().bombs)
    }
}
