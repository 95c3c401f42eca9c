/*
 * Each reason is a stateless singleton object, so callers tell them apart by identity or with an
 * exhaustive when over the sealed set.
 */
package app.board

/**
 * Why a game ended.
 */
sealed class GameEndReason {
    object GameSolved : GameEndReason()
    object TetrisMaxLinesReached : GameEndReason()
    object ClassicTooMuchElements : GameEndReason()
    object ResetGameOnExit : GameEndReason()
    object Already : GameEndReason()
    object Win : GameEndReason()
    object Loss : GameEndReason()
    object NoMoves : GameEndReason()
    object SadFactor : GameEndReason()
}
