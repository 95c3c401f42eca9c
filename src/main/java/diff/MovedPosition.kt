/*
 * Pairs a target Position with the line and column offsets of its move.
 */
package diff

data class MovedPosition(val pos: Position, val linesMoved: Int, val columnsMoved: Int)
