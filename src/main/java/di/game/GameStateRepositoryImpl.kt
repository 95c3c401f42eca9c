package di.game

import remoteconfig.FeaturesRepository
import app.game.AbstractGameViewModel
import app.game.BaseColorsStore
import app.game.PrefsGameStatistics
import app.game.json.PresentsGameFactory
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
     * Read on every access, so changes to the features repository's initial lines show through.
     */
    override val cellCount: Int get() = featuresRepository.classicInitialLines
}
