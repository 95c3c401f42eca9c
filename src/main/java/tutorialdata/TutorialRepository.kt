/*
 * A single shared holder for tutorial persistence. It combines a finished flag, the current step
 * preference, the file data source, and a fixed opening board coloured through NumberColors.
 */
package tutorialdata

import app.board.FieldNumber
import app.theme.NumberColors
import com.obnenor.numberama.tutorial.TutorialStep
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import preferences.AppPreferences
import prefs.PreferenceEntry

@Singleton
class TutorialRepository @Inject constructor(
        appPrefs: AppPreferences,
        val fileDataSource: TutorialFileDataSource,
        @Named val numberColors: NumberColors
) {

    val finishedPref: PreferenceEntry<Boolean> = appPrefs.booleanPreference("tutorial_finished", false)
    /**
     * Defaults to the first TutorialStep constant when nothing has been stored under this key.
     */
    val stepPref = appPrefs.rxPreferences().getEnum("tutorial_step_v131", TutorialStep.values().first(), TutorialStep::class.java)
    val specialSteps = listOf(2, 3, 6, 9, 18, 22, 23, 24, 25, 28, 29, 30)

    /**
     * Twenty-seven values laid out as three rows of nine. The list index becomes the element's
     * position, and i / 9 is its row for colouring. For example, index 10 (value 6) is coloured as
     * row 1.
     */
    fun createDefaultState() = ClassicGameFieldState(
        listOf(
                1, 1, 2, 4, 4, 5, 6, 7, 8,
                3, 6, 5, 7, 1, 5, 2, 7, 4,
                5, 1, 4, 2, 6, 2, 5, 1, 3).map {
            FieldNumber(it)
        }.mapIndexed { i, number ->
            ClassicFieldElement(number, null, i, numberColors.colorFor(number, i / 9, null))
        }
    )

    fun isFinished() = finishedPref.get()
}
