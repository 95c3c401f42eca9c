package di.game

import remoteconfig.FeaturesRepository
import app.game.AbstractGameViewModel
import app.game.BaseColorsStore
import app.game.PrefsGameStatistics
import app.game.json.GameStats
import app.game.json.PresentsGameFactory
import app.game.json.PuzzleGenerator
import app.game.json.StateStore
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance that wires the file, prefs and generator sources into the base view model.
 */
@Singleton
class GameStateRepositoryImpl @Inject constructor(
    fileDataSource: GameStateFileDataSource,
    prefsDataSource: ClassicGameMode,
    initStateFactory: PresentsGameFactory,
    featuresRepository: FeaturesRepository
): AbstractGameViewModel(fileDataSource, prefsDataSource, initStateFactory, featuresRepository) {


    override val fileSource: BaseColorsStore = fileDataSource

    override val prefsSource: PrefsGameStatistics = prefsDataSource

    override val initStateFactory: PresentsGameFactory = initStateFactory

    /**
     * Read on every access, so changes to the features repository's cell count show through.
     */
    override val cellCount: Int get() = featuresRepository.cellCount

    /**
     * The file store serves as the state store, the factory as the generator and the prefs as the
     * stats board.
     */
    override fun createStateFactory(): StateStore = fileSource

    override fun createGenerator(): PuzzleGenerator = initStateFactory

    override fun createBoard(): GameStats = prefsSource
}
