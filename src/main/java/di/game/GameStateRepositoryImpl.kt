package di.game

import remoteconfig.FeaturesRepository
import app.game.AbstractGameViewModel
import app.game.json.PresentsGameFactory
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance that wires the file, prefs and generator sources into the base view model;
 * the base takes the state store, generator and stats board from them.
 */
@Singleton
class GameStateRepositoryImpl @Inject constructor(
    fileDataSource: GameStateFileDataSource,
    prefsDataSource: ClassicGameMode,
    initStateFactory: PresentsGameFactory,
    private val featuresRepository: FeaturesRepository
): AbstractGameViewModel(fileDataSource, prefsDataSource, initStateFactory, featuresRepository) {

    /**
     * Read on every access, so changes to the features repository's initial lines show through.
     */
    override fun getCellCount(): Int = featuresRepository.classicInitialLines
}
