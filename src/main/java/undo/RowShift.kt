package undo

import app.elvenix.GameChange
import gamestate.GameState

/**
 * Rows an element at index must move down to stand where it stood before change removed cells in
 * its column, e.g. 9 columns, cells 3 and 12 removed: index 3 moves down 2 rows (to 21).
 */
fun rowShift(state: GameState, index: Int, change: GameChange): Int {
    val columns = state.columnsNumber
    val removed = when (change) {
        is GameChange.AfterClickChange -> change.removed
        is GameChange.BombChange -> change.removed
        else -> emptyList()
    }
    var position = index
    var shift = 0
    // Removed indexes are the ones before the change, so they are walked from the top.
    for (removedIndex in removed.map { it.index }.filter { it % columns == index % columns }.sorted()) {
        if (removedIndex <= position) {
            position += columns
            shift++
        }
    }
    return shift
}
