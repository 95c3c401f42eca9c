/*
 * Exercises ZonedFieldState's add-numbers step (reset), bomb and swap under Robolectric, with
 * dependencies taken from the app graph. After each change, undoLastChange must restore exactly
 * the starting elements, so every tool is checked together with its undo.
 */
package game.logic.classic

import app.board.FieldNumber
import app.powerups.PowerUpGrants
import com.obnenor.numberama.app.App
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The classic field controller the game view models build (createInitGameLogic) and its tools. */
@RunWith(RobolectricTestRunner::class)
class ZonedFieldStateTest {

    private val graph = (RuntimeEnvironment.getApplication() as App).appComponent

    // 3 -7- 4
    // 2  6  8
    private val start = ClassicGameFieldState(
        listOf(3, 7, 4, 2, 6, 8).mapIndexed { i, v -> ClassicFieldElement(FieldNumber(v, isCrossed = i == 1), null, i, 0) },
        columnsNumber = 3,
        addNumberCount = 0,
    )

    private fun field(state: ClassicGameFieldState = start) =
        ZonedFieldState(state, PowerUpGrants(graph.featuresRepository, graph.billingManager), graph.numberColors)

    /**
     * An emptied cell reads as 0, so bombed cells show up in the value list.
     */
    private val ZonedFieldState.values get() = state.elements.map { if (it.isEmpty) 0 else it.number.value }

    @Test
    fun addNumbersAppendsOpenNumbersCountsAndUndoes() {
        val field = field()
        // Appends a copy of the open numbers 3, 4, 2, 6, 8 (the crossed 7 is skipped) at indexes 6
        // to 10, all unclicked, and raises the add count from 0 to 1.
        field.reset()
        assertEquals(listOf(3, 7, 4, 2, 6, 8, 3, 4, 2, 6, 8), field.values)
        assertEquals((0..10).toList(), field.state.elements.map { it.index })
        assertEquals(listOf(false, false, false, false, false), field.state.elements.drop(6).map { it.isClicked })
        assertEquals(1, field.state.addNumberCount)
        field.undoLastChange(graph.numberColors)
        assertEquals(start.elements, field.state.elements)
        // A zoned (dynamic) field keeps no add count.
        val dynamic = field(start.copy(addNumberCount = null)).apply { reset() }
        // With addNumberCount null at the start, it stays null after an add.
        assertNull(dynamic.state.addNumberCount)
    }

    @Test
    fun bombEmptiesTheSelectionAndRemovesClearedLines() {
        val field = field()
        field.applyBomb(BombSelection(listOf(0, 4), 4))
        // Cells 0 and 4 are emptied. Each line still has an open number, so no line is removed and
        // six cells remain.
        assertEquals(listOf(0, 7, 4, 2, 0, 8), field.values)
        field.undoLastChange(graph.numberColors)
        assertEquals(start.elements, field.state.elements)
        // The whole first line goes; the line below moves up.
        field.applyBomb(BombSelection(listOf(0, 2), 1))
        // Emptying 0 and 2 next to the crossed 7 leaves the top line with nothing open, so it is
        // removed and 2 6 8 move up to indexes 0 to 2.
        assertEquals(listOf(2, 6, 8), field.values)
        assertEquals(listOf(0, 1, 2), field.state.elements.map { it.index })
        field.undoLastChange(graph.numberColors)
        assertEquals(start.elements, field.state.elements)
    }

    @Test
    fun swapExchangesTwoCellsAndUndoes() {
        val field = field()
        // A single element cannot be swapped, so the call returns null.
        assertNull(field.swapItems(listOf(start.elements[0])))
        field.swapItems(listOf(start.elements[0], start.elements[5]))
        // Cells 0 and 5 (3 and 8) exchange values; the other cells keep their places.
        assertEquals(listOf(8, 7, 4, 2, 6, 3), field.values)
        field.undoLastChange(graph.numberColors)
        assertEquals(start.elements, field.state.elements)
    }
}
