/*
 * Checks that undoing a matched pair restores the field exactly. A minimal GameFieldController
 * keeps its state in one variable, and selecting cells 0 and 1 removes the top row.
 * undoLastChange, given color-free NumberColors, must then bring back the six starting elements.
 */
package app.board

import app.elvenix.GameChange
import app.theme.NumberColors
import com.obnenor.numberama.game.vm.GameViewModel
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import gamestate.FieldType
import gamestate.GameState
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import points.PairPointsCalculator
import points.PointsCalculator

class UndoTest {

    // The controller's own rules over a plain state holder.
    private class Controller(private var current: GameState) : GameFieldController {
        override val state: GameState get() = current
        override val stateSnapshot: PointsCalculator = PairPointsCalculator()
        override fun reset() {}
        override fun getChangeAnimation(gameChange: GameChange) = stateSnapshot.calculate(gameChange, state.columnsNumber)
        override fun numberGenerator() = FieldType.CLASSIC
        override fun bindViewModel(viewModel: GameViewModel<*, *>) {}
        override val lastChange = GameChange.AfterClickChange()
        override fun emitState(state: GameFieldStateChange) {
            current = state.gameFieldState
        }
        override val events: Observable<GameFieldStateChange> = Observable.empty()
    }

    /**
     * Every number gets color 0 and color ids resolve to themselves, so colors cannot make
     * restored elements differ from the start.
     */
    private val numberColors = object : NumberColors() {
        override fun colorFor(element: FieldNumber, index: Int, cycleIndex: Int?) = 0
        override fun resolve(colorId: Int) = colorId
    }

    @Test
    fun undoRestoresTheFieldBeforeThePair() {
        // Field 3 7 4 over 2 6 8, with the 4 at index 2 already crossed out.
        val start = ClassicGameFieldState(
            listOf(3, 7, 4, 2, 6, 8).mapIndexed { i, v -> ClassicFieldElement(FieldNumber(v, isCrossed = i == 2), null, i, 0) },
            columnsNumber = 3,
            isDiagonalMatchEnabled = false,
        )
        val controller = Controller(start)
        controller.selectItem(0)
        controller.selectItem(1)
        // With the 4 already crossed, matching 3 and 7 leaves the whole top row crossed, so it
        // goes and 2 6 8 remain.
        assertEquals(3, controller.state.elements.size)

        controller.undoLastChange(numberColors)

        assertEquals(start.elements, controller.state.elements)
    }
}
