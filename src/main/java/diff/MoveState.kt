/*
 * Describes one cell's animation as added, removed, or moved by lines and columns, each with a
 * progress value.
 */
package diff

sealed class MoveState {
    abstract val progress: Float
    data class Added(override val progress: Float) : MoveState()
    data class Removed(override val progress: Float) : MoveState()
    data class PositionMove(val linesMoved: Int, val columnsMoved: Int, override val progress: Float) : MoveState()
}
