/*
 * Base for classic-rule puzzle games that connects the injected stores to the factory hooks of
 * AbstractPuzzleGame. The colors store supplies saved state, the preset factory generates fields,
 * and the preference statistics serve as the board. The hooks read the open properties rather than
 * the constructor parameters, so a subclass that overrides a property changes what its hook
 * returns.
 */
package app.game

import io.reactivex.rxjava3.core.Completable
import remoteconfig.FeaturesRepository
import app.game.json.AbstractPuzzleGame
import app.game.json.GameStats
import app.game.json.PresentsGameFactory
import app.game.json.PuzzleGenerator
import app.game.json.StateStore
import game.logic.classic.ClassicGameFieldState
import game.logic.classic.ClassicFieldElement
import gamestate.FieldType

abstract class AbstractGameViewModel(
    fileDataSource: BaseColorsStore,
    prefsDataSource: PrefsGameStatistics,
    initStateFactory: PresentsGameFactory,
    protected val featuresRepository: FeaturesRepository
) : AbstractPuzzleGame<ClassicGameFieldState, ClassicFieldElement>() {
    override fun createRules(): FieldType = FieldType.CLASSIC
    open val fileSource: BaseColorsStore = fileDataSource
    open val initStateFactory: PresentsGameFactory = initStateFactory
    open val prefsSource: PrefsGameStatistics = prefsDataSource
    override fun createGenerator(): PuzzleGenerator<ClassicGameFieldState, ClassicFieldElement> =
        initStateFactory

    override fun createStateFactory(): StateStore<ClassicGameFieldState> =
        fileSource

    override fun createBoard(): GameStats = prefsSource

    /** The mode's statistics, by the name the christmas line tracker reads them. */
    /** The factory of this mode's fields (each mode's repository has its own). */
    fun getFieldFactory(): PresentsGameFactory = initStateFactory

    val gameStats: PrefsGameStatistics get() = prefsSource
    override fun createObservable(): Completable {
        val observable = super.createObservable()
        // Because andThen is used, the scroll-position reset runs only after the parent
        // completable completes; if the parent fails, the reset is skipped.
        val consumer = Completable.fromAction(ScrollPositionReset(this))
        val resource = observable.andThen(
            consumer
        ); return resource
    }
}
