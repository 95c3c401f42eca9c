package app.game.json

import game.logic.GameState

/**
 * savedState may be null, and randomState is always supplied.
 */
data class StartingFieldState<T : GameState>(
    val savedState: T?,
    val randomState: T,
)
