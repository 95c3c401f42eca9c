/*
 * Immutable Tetris board state made of a list of cells, a column count and a deque of past diffs.
 * Free positions are computed once at construction from the cells present. Each with* method
 * returns a data-class copy, so every copy shares the same diffsHistory deque.
 */
package app.tetris.field

import gamestate.FieldType
import gamestate.GameState
import app.board.CellState
import game.GameMode
import app.elvenix.GameChange
import java.util.concurrent.LinkedBlockingDeque
import java.util.NoSuchElementException
import kotlin.math.ceil
import kotlin.math.roundToInt

data class TetrisGameFieldState(
    override val elements: List<CellState>,
    override val columnsNumber: Int = 9,
    override val diffsHistory: LinkedBlockingDeque<GameChange> = LinkedBlockingDeque(),
    override val startFieldType: GameMode? = null,
    override val addNumberCount: Int? = null,
    override val isDiagonalMatchEnabled: Boolean = false
) : GameState {
    override val numberGenerator: GameMode
        get() = GameMode.TETRIS_RANDOM

    override val fieldType: FieldType
        get() = FieldType.TETRIS

    val emptyPositions: List<Int>

    val pending: List<Int> get() = emptyPositions

    init {
        // Free positions are every index below indexBound not taken by a non-empty cell. For
        // example, non-empty cells at 0, 2 and 5 give [1, 3, 4]. Positions at or past indexBound
        // are never listed.
        val index = (0 until indexBound()).toMutableList()
        index.removeAll(elements.filter { !it.isEmpty }.map { it.index })
        if (index.size > 1)
            index.sortWith(Comparator<Int>(::compareValues))

        emptyPositions = index
    }

    class ByPositionComparator : Comparator<CellState> {
        override fun compare(o1: CellState?, o2: CellState?): Int {
            // compareValues orders null cells before any indexed cell.
            return compareValues(o1?.index, o2?.index)
        }

    }

    override fun findByIndex(index: Int): CellState? =
        try {
            // Linear scan that returns the first cell with this index; any exception from the list
            // also yields null.
            elements.firstOrNull { it.index == index }
        } catch (ex: Exception) {
            null
        }

    override fun addDiff(diff: GameChange) {
        super.addDiff(diff)
    }

    override fun popDiff(): GameChange? {
        return try {
            // Takes the head of the deque; an empty history yields null instead of throwing.
            diffsHistory.removeFirst()
        } catch (ex: NoSuchElementException) {
            null
        }
    }

    override fun clearDiffsHistory() {
        diffsHistory.clear()
    }

    // One past the highest occupied position, or 1 when there are no elements
    override fun indexBound(): Int {
        return (elements.maxByOrNull { it.index }?.index ?: 0) + 1
    }

    override fun withElements(list: List<CellState>): GameState {
        // Sorted by index, so elements stays in position order whatever order the caller passes.
        return copy(elements = list.sortedWith(ByPositionComparator()))
    }

    override val linesNumber: Int
        get() = ceil(indexBound() / columnsNumber.toFloat()).roundToInt()

    override fun iterableElements(): Iterable<CellState> {
        return elements
    }

    override fun withAddNumberCount(integer: Int?): GameState {
        return copy(addNumberCount = integer)
    }

    override fun canUndo(): Boolean {
        return super.canUndo()
    }

    override fun withDiagonalMatchEnabled(isEnabled: Boolean): GameState {
        return copy(isDiagonalMatchEnabled = isEnabled)
    }

    override fun elementsBetween(start: Int, end: Int): Iterable<CellState> {
        // Half-open range: start is included and end is not.
        return elements.filter { it.index in start until end }
    }
}
