package app.game.json

import app.board.CellState
import app.board.FieldNumber
import remoteconfig.FeaturesRepository
import game.GameMode
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import app.theme.NumberColors
import gamestate.GameState
import java.util.concurrent.LinkedBlockingDeque
import javax.inject.Inject

class RandomPuzzleGenerator @Inject constructor(
    val featuresRepository: FeaturesRepository,
) : PuzzleGenerator<GameState, CellState>() {
    /**
     * Each copy starts with a new empty diffsHistory deque, so the history is not shared with the
     * cached starting state.
     */
    override fun copyState(state: GameState) = (state as TetrisGameFieldState).copy(
        diffsHistory = LinkedBlockingDeque()
    )

    override fun createCell(
        number: FieldNumber,
        i: Int,
        region: Int,
        numberColors: NumberColors
    ): CellState {
        // fieldPos keeps the cell's position in the list. The colour depends on the number and
        // the region.
        return TetrisFieldElement(
            number = number,
            fieldPos = i,
            fieldNumberColor = numberColors.colorFor(number, region, 0)
        )
    }

    override fun createGameState(cells: ArrayList<CellState>): GameState {
        return TetrisGameFieldState(
            elements = cells,
            startFieldType = GameMode.RANDOM,
            isDiagonalMatchEnabled = featuresRepository.isDiagonalMatchEnabled
        )
    }
}
