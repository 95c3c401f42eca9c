package app.board

import app.elvenix.GameChange
import gamestate.GameState

/**
 * diff and newPair may be null, so readers must handle a state without them.
 */
data class GameFieldStateChange(
    val gameFieldState: GameState,
    val diff: GameChange?,
    val isReversed: Boolean,
    val newPair: NewGamePair?
) {

    val state: GameState get() = gameFieldState

    /**
     * The lines a tap's change removed, or null when it removed none.
     */
    val removedLines: Set<Int>?
        get() = (diff as? GameChange.AfterClickChange)?.removed
            ?.map { it.index / gameFieldState.columnsNumber }?.toSet()?.takeIf { it.isNotEmpty() }
}
