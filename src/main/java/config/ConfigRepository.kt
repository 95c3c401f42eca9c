package config

import app.di.TetrisGameRepository
import app.gamestate.LocalStore
import di.game.GameStateRepositoryImpl

/**
 * The saved states of the game modes (the activity graph's "last game opened" source), handed to
 * LaunchRouter together.
 */
class ConfigRepository(
    val gameStateRepository: GameStateRepositoryImpl,
    val localStore: LocalStore,
    val tetrisGameRepository: TetrisGameRepository,
)
