/*
 * Binds the shared colors-store base to the application and a named `NumberColors` and gives it
 * the file name for the classic random game.
 */
package app.gamestate

import android.app.Application
import app.game.BaseColorsStore
import app.theme.NumberColors
import javax.inject.Inject
import javax.inject.Named

class ClassicFileDataSource @Inject constructor(
    override val app: Application,
    @Named numberColors: NumberColors
) : BaseColorsStore(numberColors) {
    /**
     * This file name keeps this mode's stored state separate from any other store subclass.
     */
    override val fileName = "classic_random_game_state.txt"
}
