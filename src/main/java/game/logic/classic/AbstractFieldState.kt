/*
 * Holds the current game state and pushes every change through emitState, which stores the new
 * state and then tells the bound view model and the latest events subscriber, in that order. Both
 * callbacks start as a no-op, so changes emitted before bindViewModel or a subscription reach no
 * one. Subclasses supply the points zones and the stateSnapshot calculator used for change
 * animations, and reset reapplies power-up grants to the current state.
 */
package game.logic.classic

import app.board.GameFieldController
import app.board.GameFieldStateChange
import app.board.applyDiff
import app.board.applyPresents
import game.GameMode
import gamestate.GameState
import app.elvenix.GameChange
import app.elvenix.emptyDiff
import gamestate.FieldType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.powerups.PowerUpGrants
import app.theme.NumberColors
import app.board.CellState
import com.obnenor.numberama.game.vm.FieldStateChangeListener
import com.obnenor.numberama.game.vm.GameViewModel

abstract class AbstractFieldState internal constructor(
    initFieldState: GameState,
    val presentsManager: PowerUpGrants,
    val numberColors: NumberColors
) : GameFieldController {

    /**
     * Shared no-op callback, used until a listener is bound and again after the events
     * subscription is cancelled.
     */
    private object IgnoreStateChange : (GameFieldStateChange) -> Unit {

        override fun invoke(p1: GameFieldStateChange) {
            // empty
        }
    }

    var fieldState: GameState = initFieldState

    private var onStateChange: (GameFieldStateChange) -> Unit = IgnoreStateChange

    /** The latest events subscriber, told of each change after the view model. */
    private var onEvent: (GameFieldStateChange) -> Unit = IgnoreStateChange

    abstract val zones: List<PointsZone>

    /**
     * The view model's field-change listener becomes the state-change callback.
     */
    override fun bindViewModel(viewModel: GameViewModel<*, *>) {
        @Suppress("UNCHECKED_CAST")
        this.onStateChange = FieldStateChangeListener(viewModel as GameViewModel<GameState, CellState>)
    }

    override val state: GameState get() = fieldState

    override fun numberGenerator(): FieldType {
        return FieldType.CLASSIC
    }

    override fun setHovered(index: Int) {
        super.setHovered(index)
    }

    /**
     * Reading this property has a side effect: it builds a change from the state's empty diff and
     * emits the applied result before returning it.
     */
    override val lastChange: GameChange.AfterClickChange
        get() = state.emptyDiff().let { GameChange.AfterClickChange(it.changed, it.removed) }.also {
            emitState(applyDiff(state, diff = it, null))
        }

    override fun getChangeAnimation(diff: GameChange) =
        stateSnapshot.calculate(diff, state.columnsNumber)

    override val events: Observable<GameFieldStateChange>
        get() = Observable.create<GameFieldStateChange> { emitter ->
            val listener: (GameFieldStateChange) -> Unit = { emitter.onNext(it) }
            onEvent = listener
            // Clears the callback only if it still belongs to this subscriber, so disposing an
            // older subscription cannot silence a newer one.
            emitter.setCancellable { if (onEvent === listener) onEvent = IgnoreStateChange }
        }.subscribeOn(Schedulers.computation())

    override fun emitState(stateChange: GameFieldStateChange) {
        val newState = stateChange.gameFieldState
        // Stored before notifying, so listeners that read state see the new value.
        fieldState = newState
        onStateChange(stateChange)
        onEvent(stateChange)
    }

    override fun reset() {
        emitState(
            applyPresents(
                fieldState,
                presentsManager,
                numberColors,
                null
            )
        )
    }
}
