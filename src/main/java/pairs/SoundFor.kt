package pairs

import app.board.CellState
import app.elvenix.GameChange
import app.sound.SoundEffect
import gamestate.GameState

/**
 * The sound of a tap or swipe on the field: a removed line, a crossed pair, or a picked number.
 * No change (a tap that did nothing) plays nothing.
 */
fun soundFor(change: GameChange?, state: GameState, elements: List<CellState>): SoundEffect? = when {
    change == null || change.hasNoChanges() -> null
    change.hasRemoved() -> SoundEffect.LineDelete
    change.hasSpecialChange() -> SoundEffect.PairDelete
    else -> SoundEffect.NumberPick
}
