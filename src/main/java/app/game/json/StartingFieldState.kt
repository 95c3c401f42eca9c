/*
 * Pairs a saved state, which may be null, with a random state.
 */
package app.game.json

import gamestate.GameState

data class StartingFieldState<T : GameState>(
    val savedState: T?,
    val randomState: T,
)
