/*
 * Orders cells by ascending index; a null or non-CellState argument makes the cast throw.
 */
package game.logic.classic

import app.board.CellState

class ElementComparator<T> : Comparator<T> {

    override fun compare(path1: T?, path2: T?): Int {
        val index1 = (path1 as CellState).index
        val index2 = (path2 as CellState).index
        return compareValues(index1, index2)
    }
}
