/*
 * Points the shared file-backed game data source at its own file, so tetris random state is stored
 * apart from other state.
 */
package app.di

import android.app.Application
import app.game.data.AppDataSourceBase
import app.theme.NumberColors
import javax.inject.Inject
import javax.inject.Named

class TetrisGameFileDataSource @Inject constructor(
    app: Application, @Named numberColors: NumberColors
) : AppDataSourceBase(app, numberColors) {
    override val fileName = "tetris_game_random_state.txt"
}
