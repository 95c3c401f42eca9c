/*
 * Keeps per-index moves and line progress in two sets of maps, one for shifted positions and one
 * for unshifted. Each Position's shifted flag picks which set is used. Every lateinit field must
 * be assigned before any put or remove call, or Kotlin throws.
 */
package diff

import app.board.CellState

class PositionRegistry {
    lateinit var shiftedMoves : MutableMap<Int,MoveState>
    lateinit var shiftedProgresses : MutableMap<Int,Float>
    lateinit var shiftedLineProgresses : MutableMap<Int,Float>
    lateinit var unshiftedMoves : MutableMap<Int,MoveState>
    lateinit var unshiftedProgresses : MutableMap<Int,Float>
    lateinit var unshiftedLineProgresses : MutableMap<Int,Float>
    lateinit var elements : MutableList<CellState>

    /**
     * This only clears the line-progress maps; shiftedProgresses and unshiftedProgresses are left
     * untouched.
     */
    fun removeProgress(position: Position) { (if (position.shifted) shiftedLineProgresses  else unshiftedLineProgresses).remove(position.index) }
    fun removeMove(position: Position) {
        (if (position.shifted) shiftedMoves else unshiftedMoves).remove(position.index)
    }
    fun putProgress(position: Position, progress : Float) { (if (position.shifted) shiftedLineProgresses  else unshiftedLineProgresses).put(position.index,progress) }
    fun putMove(position: Position, move : MoveState) { (if (position.shifted) shiftedMoves else unshiftedMoves).put(position.index,move) }
}
