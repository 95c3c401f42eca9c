package game.hints

import app.board.CellState
import app.board.canBePairedByNumbers

/**
 * Reference to [canBePairedByNumbers] for use as a pairing predicate.
 */
val canBePairedPredicate: (CellState, CellState) -> Boolean =
    ::canBePairedByNumbers
