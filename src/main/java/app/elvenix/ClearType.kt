/*
 * Chooses which sound effect plays after a tap, with one set of rules for the TETRIS field and
 * another for every other field type.
 */
package app.elvenix

import app.board.CellState
import gamestate.FieldType
import app.sound.SoundEffect

// Sound for a click that changed numbers; null for any other change.
fun resolveClearType(
    change: GameChange?,
    gameType: FieldType,
    elementsAfterChange: Iterable<CellState>,
): SoundEffect? {
    if (change !is GameChange.AfterClickChange || change.changed.isEmpty()) return null
    val removed = change.removed
    return if (gameType == FieldType.TETRIS) {
        when {
            removed.isEmpty() -> SoundEffect.NumberPick
            // A removed index that is present again among the elements after the change gives
            // PairDelete2 instead of PairDelete.
            removed.any { r -> elementsAfterChange.any { it.index == r.index } } -> SoundEffect.PairDelete2
            else -> SoundEffect.PairDelete
        }
    } else {
        when {
            // A change where no cell ended crossed counts as a plain pick, and this is checked
            // before any line removal.
            change.changed.none { it.after.crossed } -> SoundEffect.NumberPick
            removed.isNotEmpty() -> SoundEffect.LineDelete
            else -> SoundEffect.PairDelete
        }
    }
}
