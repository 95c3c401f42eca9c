package app.elvenix

import app.board.CellState
import app.game.FieldType

/**
 * CLASSIC cells become clicked and TETRIS cells empty, keeping existing state; revealed and hint
 * always clear.
 */
object ClassicTetrisFlagsFn : (CellState) -> CellState {
    override fun invoke(it: CellState): CellState =
        it.copyWithFlags(isClicked = it.symbol == FieldType.CLASSIC || it.isClicked, isRevealed = false, isEmpty = it.symbol == FieldType.TETRIS || it.isEmpty, isHint = false)
}
