/*
 * Immutable field snapshot made of a list of cells kept sorted by index, a column count and a
 * deque of past changes. Copy-based updates share the same diffsHistory deque, because data-class
 * copy passes the reference along.
 */
package game.logic.classic

import app.board.CellState
import game.GameMode
import gamestate.GameState
import app.elvenix.GameChange
import java.util.NoSuchElementException
import java.util.concurrent.LinkedBlockingDeque
import kotlin.math.ceil
import kotlin.math.roundToInt

data class ClassicGameFieldState constructor(
    override val elements: List<CellState>,
    override val columnsNumber: Int = 9,
    override val diffsHistory: LinkedBlockingDeque<GameChange> = LinkedBlockingDeque(),
    override val startFieldType: GameMode? = null,
    override val addNumberCount: Int? = null,
    override val isDiagonalMatchEnabled: Boolean = false
) : GameState {

    override val numberGenerator: GameMode
        get() = GameMode.CLASSIC

    override fun getElement(index: Int): CellState? {
        return try {
            // Yields null both for an out-of-range index and for a cell that is not a
            // ClassicFieldElement.
            elements[index] as ClassicFieldElement
        } catch (ex: Exception) {
            null
        }
    }

    override fun addDiff(diff: GameChange) {
        super.addDiff(diff)
    }

    override fun clearDiffsHistory() {
        diffsHistory.clear()
    }

    /**
     * Rounded up: 20 cells in 9 columns give ceil(2.22) = 3 lines.
     */
    override val linesNumber: Int
        get() = ceil(elementsCount.toFloat() / columnsNumber).roundToInt()

    override val elementsCount: Int
        get() = elements.size

    override fun withAddNumberCount(addNumberCount: Int?): GameState {
        return copy(addNumberCount = addNumberCount)
    }

    override fun withElements(list: List<CellState>): ClassicGameFieldState {
        // Sorted by each cell's index, so list order follows field order.
        val sortedWith = list.sortedWith(ElementComparator())
        return copy(elements = sortedWith)
    }

    override fun popDiff(): GameChange? {
        return try {
            // Removes from the head of the deque; an empty history gives null instead of throwing.
            diffsHistory.removeFirst()
        } catch (ex: NoSuchElementException) {
            null
        }
    }

    override fun getElementsRange(from: Int, to: Int): Iterable<CellState> {
        // An empty field returns an empty list for any bounds; otherwise, bounds outside 0..size
        // still make subList throw.
        return if (this.elements.isEmpty()) emptyList() else this.elements.subList(
            from,
            to
        )
    }

    override fun withDiagonalMatchEnabled(enabled: Boolean): GameState {
        return copy(isDiagonalMatchEnabled = enabled)
    }

}
