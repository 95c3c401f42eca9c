/*
 * Builds a GameStateRepositoryImpl from the current values of four providers. The file source, the
 * preferences source, the initial-state factory and the features repository are each passed by
 * name.
 */
package di.game

import remoteconfig.FeaturesRepository
import app.game.json.PresentsGameFactory
import javax.inject.Provider

class GameDependencyProvider2(
    private val fileDataSource: Provider<GameStateFileDataSource>,
    private val prefsDataSource: Provider<ClassicGameMode>,
    private val initStateFactory: Provider<PresentsGameFactory>,
    private val featuresRepository: Provider<FeaturesRepository>
): Provider<GameStateRepositoryImpl> {

    /**
     * Each call constructs a new repository and pulls each dependency fresh, so any sharing
     * depends on the injected providers.
     */
    override fun get() = GameStateRepositoryImpl(
        fileDataSource = fileDataSource.get(),
        prefsDataSource = prefsDataSource.get(),
        initStateFactory = initStateFactory.get(),
        featuresRepository = featuresRepository.get()
    )
}
