/*
 * Plugs the file data source, statistics prefs and random puzzle generator into AbstractPuzzleGame
 * as its state factory, board and generator, with the rules fixed to TETRIS. The generator is
 * exposed through an unchecked cast.
 */
package app.game.data

import remoteconfig.FeaturesRepository
import app.game.json.AbstractPuzzleGame
import app.game.json.PuzzleGenerator
import app.game.json.RandomPuzzleGenerator
import gamestate.FieldType
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState

abstract class TetrisRepositoryBase(open val fileDataSource: AppDataSourceBase,
                           open val prefsDataSource: GameStatsPrefs,
                           open val initStateFactory: RandomPuzzleGenerator,
                           protected val featuresRepository: FeaturesRepository
) : AbstractPuzzleGame<TetrisGameFieldState, TetrisFieldElement>() {
    final override fun createRules(): FieldType = FieldType.TETRIS
    @Suppress("UNCHECKED_CAST")
    override fun createGenerator() = initStateFactory as PuzzleGenerator<TetrisGameFieldState, TetrisFieldElement>
    override fun createStateFactory() = fileDataSource
    override fun createBoard() = prefsDataSource
    /**
     * Read from featuresRepository on every access rather than stored, so a changed value takes
     * effect on the next read.
     */
    final override val cellCount: Int
        get() = featuresRepository.tetrisCellCount
}
