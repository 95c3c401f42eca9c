/*
 * Holds why a game ended, its points and its time in milliseconds.
 */
package app.board

data class GameEndResult(
    val reason: GameEndReason,
    val points: Int,
    val timeMs: Long
)
