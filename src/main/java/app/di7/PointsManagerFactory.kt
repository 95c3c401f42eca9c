/*
 * Builds a PointsRepository from three game-state stores: classicGameNineteenRepository,
 * classicRandomGameRepository and tetrisGameRepository. Each get() resolves them in that order and
 * passes them positionally. No instance is kept between calls.
 */
package app.di7

import app.di.TetrisGameRepository
import app.league.PointsRepository
import app.gamestate.LocalStore
import di.game.GameStateRepositoryImpl
import javax.inject.Provider

class PointsManagerFactory(
    private val module: AppModule,
    private val classicGameNineteenRepository: Provider<GameStateRepositoryImpl>,
    private val classicRandomGameRepository: Provider<LocalStore>,
    tetrisGameRepository: Provider<TetrisGameRepository>
) : Provider<PointsRepository> {
    /**
     * Held as Provider<TetrisGameRepository>; the repository is asked for on every get().
     */
    private val tetrisGameRepository: Provider<TetrisGameRepository> = tetrisGameRepository

    override fun get(): PointsRepository {
        val classicGameNineteenRepository = classicGameNineteenRepository.get()
        val classicRandomGameRepository = classicRandomGameRepository.get()
        val tetrisGameRepository = tetrisGameRepository.get()
        // PointsRepositoryFactory receives a PointsRepository under the name pointsManager and
        // passes it as the first input to LeagueManager.
        return PointsRepository(
            classicGameNineteenRepository,
            classicRandomGameRepository,
            tetrisGameRepository
        )
    }

}
