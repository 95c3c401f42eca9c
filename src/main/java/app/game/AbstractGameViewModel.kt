package app.game

import completion.Completion
import completionops.ActionCompletion
import completionops.AndThenCompletion
import remoteconfig.FeaturesRepository
import app.game.json.AbstractPuzzleGame
import app.game.json.GameStats
import app.game.json.PresentsGameFactory
import app.game.json.PuzzleGenerator
import app.game.json.StateStore
import game.logic.classic.ClassicGameFieldState
import game.logic.classic.ClassicFieldElement
import gamestate.FieldType

/**
 * Hands the injected stores to the base puzzle game. The open getters let a subclass swap a source
 * without overriding the factory methods.
 */
abstract class AbstractGameViewModel(
    private val fileDataSource: BaseColorsStore,
    private val prefsDataSource: PrefsGameStatistics,
    private val initStateFactory: PresentsGameFactory,
    private val featuresRepository: FeaturesRepository
) : AbstractPuzzleGame<ClassicGameFieldState, ClassicFieldElement>() {
    override fun createRules(): FieldType = FieldType.CLASSIC
    open fun getFileSource(): BaseColorsStore = fileDataSource
    open fun getInitStateFactory(): PresentsGameFactory = initStateFactory
    open fun getPrefsSource(): PrefsGameStatistics = prefsDataSource
    override fun createGenerator(): PuzzleGenerator<ClassicGameFieldState, ClassicFieldElement> =
        getInitStateFactory()

    override fun createStateFactory(): StateStore<ClassicGameFieldState, ClassicFieldElement> =
        getFileSource()

    override fun createBoard(): GameStats = getPrefsSource()
    /**
     * The scroll reset runs only after the base completion finishes, so the stored position is
     * zeroed after that work.
     */
    override fun createObservable(): Completion {
        val observable = super.createObservable()
        val consumer = ActionCompletion(ScrollPositionReset(this))
        val resource = AndThenCompletion(
            observable,
            consumer
        ); return resource
    }
}
