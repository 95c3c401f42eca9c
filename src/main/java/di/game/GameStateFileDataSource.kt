/*
 * Gives BaseColorsStore the application and the file name "classic_game_state.txt" for the classic
 * game, passing the injected number colors to its constructor.
 */
package di.game

import android.app.Application
import app.game.BaseColorsStore
import app.theme.NumberColors
import javax.inject.Inject
import javax.inject.Named

class GameStateFileDataSource @Inject constructor(
    override val app: Application,
    @Named numberColors: NumberColors
): BaseColorsStore(numberColors) {

    override val fileName = "classic_game_state.txt"
}
