package app.elvenix

import app.board.CellState

/**
 * What one tap does to the field: a Diff of number changes and removed cells, or a SingleDiff of
 * one element.
 */
sealed class MoveResult(val type: ChangeType) {

    abstract fun isPaired(): Boolean

    data class Diff(
        val changed: List<NumberChange> = listOf(),
        val removed: List<CellState> = listOf(),
    ) : MoveResult(ChangeType.CHANGE) {
        // A pair crosses its cells out (classic) or empties them (tetris).
        override fun isPaired(): Boolean = changed.any { !it.before.crossed && it.after.crossed || !it.before.empty && it.after.empty }
    }

    data class SingleDiff(val change: ElementChange) : MoveResult(ChangeType.PRESENT_GRANT) {
        override fun isPaired(): Boolean = false
    }
}
