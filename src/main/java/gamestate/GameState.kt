package gamestate

import app.board.CellState
import app.elvenix.GameChange
import game.GameMode
import java.util.concurrent.LinkedBlockingDeque
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * One immutable snapshot of a field: its cells, its width and the history of changes that undo
 * pops. ClassicGameFieldState and TetrisGameFieldState implement it; the with* functions return a
 * new state. The history is a stack: the newest change is at the head.
 */
interface GameState {

    val elements: List<CellState>

    val columnsNumber: Int

    val diffsHistory: LinkedBlockingDeque<GameChange>

    val startFieldType: GameMode?

    val addNumberCount: Int?

    val isDiagonalMatchEnabled: Boolean

    val numberGenerator: GameMode get() = GameMode.CLASSIC

    val fieldType: FieldType get() = FieldType.CLASSIC

    val mode: GameMode get() = numberGenerator

    fun getGameType(): FieldType = fieldType

    val cells: List<CellState> get() = elements

    val diffs: LinkedBlockingDeque<GameChange> get() = diffsHistory

    val diagonalMatchEnabled: Boolean get() = isDiagonalMatchEnabled

    val elementsCount: Int get() = elements.size

    /** Lines the field spans, a partial last line included. */
    val linesNumber: Int get() = ceil(indexBound() / columnsNumber.toFloat()).roundToInt()

    /** The index the next added cell takes. */
    val firstIndex: Int get() = indexBound()

    val limit: Int? get() = addNumberCount

    fun cells(): List<CellState> = elements

    fun elements(): List<CellState> = elements

    fun items(): List<CellState> = elements

    fun iterableElements(): Iterable<CellState> = elements

    fun elementCount(): Int = elementsCount

    fun cellCount(): Int = elementsCount

    /** One past the highest index a cell holds, 0 for an empty field. */
    fun indexBound(): Int = (elements.maxOfOrNull { it.index } ?: -1) + 1

    fun elementAt(index: Int): CellState? = elements.firstOrNull { it.index == index }

    fun getElement(index: Int): CellState? = elementAt(index)

    fun cellAt(index: Int): CellState? = elementAt(index)

    fun findByIndex(index: Int): CellState? = elementAt(index)

    /** Cells with from <= index < to. */
    fun getElementsRange(from: Int, to: Int): Iterable<CellState> = elements.filter { it.index in from until to }

    fun cellsInRange(from: Int, to: Int): Iterable<CellState> = getElementsRange(from, to)

    fun elementsRange(from: Int, to: Int): Iterable<CellState> = getElementsRange(from, to)

    fun elementsBetween(start: Int, end: Int): Iterable<CellState> = getElementsRange(start, end)

    fun getEmptyCells(): List<CellState> = elements.filter { it.isEmpty }

    /** Solved when no cell is left that is neither crossed out nor empty. */
    fun isSolved(): Boolean = elements.all { it.isClicked || it.isEmpty }

    /** A field with cells is laid out and in play. */
    fun isReady(): Boolean = elements.isNotEmpty()

    /** The hint search tries diagonal pairs only when diagonal matching is on. */
    val fallbackAllowed: Boolean get() = isDiagonalMatchEnabled

    /** Diagonal pairs link only when diagonal matching is on. */
    fun isCircular(): Boolean = isDiagonalMatchEnabled

    fun addDiff(diff: GameChange) {
        diffsHistory.addFirst(diff)
    }

    fun applyChange(diff: GameChange) = addDiff(diff)

    fun popDiff(): GameChange? = diffsHistory.pollFirst()

    fun popReverseDiff(): GameChange? = popDiff()

    fun canUndo(): Boolean = diffsHistory.isNotEmpty()

    fun clearDiffsHistory() {
        diffsHistory.clear()
    }

    fun clearDiffHistory() = clearDiffsHistory()

    /** The state is immutable, so there is nothing cached to recompute. */
    fun refresh() {}

    fun withElements(list: List<CellState>): GameState

    fun withCells(list: List<CellState>): GameState = withElements(list)

    fun withAddNumberCount(addNumberCount: Int?): GameState

    fun withCount(count: Int?): GameState = withAddNumberCount(count)

    fun withDiagonalMatchEnabled(enabled: Boolean): GameState

    fun withDiagonalMatch(isEnabled: Boolean): GameState = withDiagonalMatchEnabled(isEnabled)
}
