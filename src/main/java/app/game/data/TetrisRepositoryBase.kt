package app.game.data

import remoteconfig.FeaturesRepository
import app.game.json.AbstractPuzzleGame
import app.game.json.RandomPuzzleGenerator
import gamestate.FieldType
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState

/**
 * Fixes the mode to Tetris. Storage, stats, generator and features come from the caller.
 */
abstract class TetrisRepositoryBase(override val fileDataSource: AppDataSourceBase,
                           override val prefsDataSource: GameStatsPrefs,
                           override val initStateFactory: RandomPuzzleGenerator,
                           protected val featuresRepository: FeaturesRepository
) : AbstractPuzzleGame<TetrisGameFieldState, TetrisFieldElement>() {
    final override val type: FieldType
        get() = FieldType.TETRIS
    /**
     * Read from featuresRepository on every access and never cached, so a changed value applies on
     * the next read.
     */
    final override val cellCount: Int
        get() = featuresRepository.tetrisCellCount
}
