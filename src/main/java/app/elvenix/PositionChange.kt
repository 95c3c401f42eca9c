/*
 * Holds a move from one integer position to another, old position first.
 */
package app.elvenix

data class PositionChange(val prevPos: Int, val newPos: Int)
