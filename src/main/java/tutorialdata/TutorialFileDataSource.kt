/*
 * Gives BaseColorsStore the application and a fixed file name, tutorial_game_state.txt, for the
 * tutorial's saved state.
 */
package tutorialdata

import android.app.Application
import app.theme.NumberColors
import javax.inject.Inject
import javax.inject.Named
import app.game.BaseColorsStore

class TutorialFileDataSource @Inject constructor(
        override val app: Application,
        @Named numberColors: NumberColors
) : BaseColorsStore(numberColors) {

    override val fileName: String = "tutorial_game_state.txt"
}
