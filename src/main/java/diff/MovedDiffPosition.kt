/*
 * Records a cell going from fromPos to toPos, with its line and column offsets.
 */
package diff

data class MovedDiffPosition(val toPos: Int, val fromPos: Int, val linesMoved: Int, val columnsMoved: Int)
