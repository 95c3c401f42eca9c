/*
 * Holds the current Tetris GameState and pushes each new state to two listeners: first the view
 * model's listener set by bindViewModel, then the single subscriber of events. emitState is the
 * only place that replaces the state, so lastChange and reset both end in it. Most other
 * operations defer to GameFieldController's default implementations. reset packs unclicked,
 * non-empty cells into free positions and appends any that do not fit.
 */
package app.tetris.field

import gamestate.FieldType
import gamestate.GameState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.board.CellState
import app.board.GameFieldController
import app.board.GameFieldStateChange
import app.board.applyDiff
import app.elvenix.ClearNumberFlagsFn
import app.elvenix.GameChange
import app.elvenix.emptyDiff
import app.theme.NumberColors
import com.obnenor.billing.data.BillingState
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import com.obnenor.numberama.game.vm.FieldStateChangeListener
import com.obnenor.numberama.game.vm.GameViewModel
import game.hints.HintPair
import points.PointsCalculator
import points.PointsData
import points.SimplePointsCalculator

class TetrisGameField(
    state: TetrisGameFieldState,
    private val numberColors: NumberColors
) : GameFieldController {

    /**
     * Replaced only by emitState; the state property reads it.
     */
    private var current: GameState = state

    override val state: GameState get() = current

    /**
     * Returned by stateSnapshot and used by getChangeAnimation to compute points for a diff.
     */
    private val diffsHistory = SimplePointsCalculator()
    /**
     * Stays a no-op until bindViewModel replaces it.
     */
    var listener: (GameFieldStateChange) -> Unit = IgnoreStateListener

    /** The latest events subscriber, told of each change after the view model's listener. */
    @Volatile
    private var onEvent: (GameFieldStateChange) -> Unit = IgnoreStateListener
    private val gameType = FieldType.TETRIS
    override fun numberGenerator(): FieldType = gameType

    /**
     * Reading this property has a side effect: it builds an AfterClickChange from the state's
     * empty diff, applies it and emits the resulting state to both listeners.
     */
    override val lastChange: GameChange.AfterClickChange get() {
        val lastDiff = state.emptyDiff().let { GameChange.AfterClickChange(it.changed, it.removed) }
        val state2 = state.applyDiff(lastDiff, null)
        this.emitState(state2)
        return lastDiff
    }

    override fun getChangeAt(index: Int): GameChange? {
        return super.getChangeAt(index)
    }

    override fun bindViewModel(dpt: GameViewModel<*, *>) {
        // The cast is unchecked, so a view model with other type arguments is not rejected here.
        @Suppress("UNCHECKED_CAST")
        listener = FieldStateChangeListener(dpt as GameViewModel<GameState, CellState>)
    }

    override fun setHovered(index: Int) {
        super.setHovered(index)
    }

    /**
     * Subscribing replaces the previous events subscriber; the view model's listener stays.
     */
    override val events: Observable<GameFieldStateChange> get() {
        // Each subscription installs its own handler in onEvent under the field's lock, so a
        // second subscriber stops the first from receiving changes. Because of subscribeOn, this
        // registration runs on a computation thread, so changes emitted right after subscribing
        // may still reach the old handler.
        return Observable.create<GameFieldStateChange> { emitter ->
            val handler: (GameFieldStateChange) -> Unit = { value ->
                emitter.onNext(value)
            }
            synchronized(this@TetrisGameField) { this@TetrisGameField.onEvent = handler }
            emitter.setCancellable {
                synchronized(this@TetrisGameField) {
                    // Clears onEvent only if no later subscriber has replaced this handler, so
                    // cancelling an old subscription cannot cut off a newer one.
                    if (this@TetrisGameField.onEvent === handler) {
                        this@TetrisGameField.onEvent = IgnoreStateListener
                    }
                }
            }
        }.subscribeOn(Schedulers.computation())
    }

    override fun emitState(state: GameFieldStateChange) {
        // The state is stored before notifying, so listeners that read state see the new value.
        this.current = state.gameFieldState
        listener.invoke(state)
        onEvent.invoke(state)

    }

    override fun applyBomb(bombSelection: BombSelection): GameFieldStateChange {
        return super.applyBomb(bombSelection)
    }

    override fun undoLastChange(numberColors: NumberColors): GameFieldStateChange {
        return super.undoLastChange(numberColors)
    }

    override fun reset() {
        val state = this.state
        // Keeps cells that are neither clicked nor empty and clears their number flags with
        // ClearNumberFlagsFn.
        val elementsThatCanBeReset = state.iterableElements()
            .filterNot { it.isClicked || it.isEmpty }
            .map { it.mapNumber(ClearNumberFlagsFn) }

        val elementMap = elementsThatCanBeReset

        val availableSpace = state.indexBound()

        val allowedPositions = ArrayList<CellState>()
        var elementIndex = 0
        // Fills positions in ascending order. A position counts as free when it has no element or
        // its element is empty. Cells moved here keep their old color value.
        for (position in 0..(availableSpace - 1)) {
            if (elementIndex >= elementMap.size)
                break

            if (state.findByIndex(position)?.isEmpty == false) {
                continue
            }

            allowedPositions.add(
                elementMap[elementIndex].withIndex(position)
            )
            elementIndex++
        }

        // Cells left over once positions below indexBound run out are appended after it and
        // recolored by row. For example, with indexBound 10, 9 columns and three leftovers, they
        // go to 10, 11 and 12, all in row 1.
        if (elementIndex < elementMap.size) {
            allowedPositions.addAll(
                elementMap.subList(elementIndex, elementMap.size).mapIndexed { index, cellState ->
                    cellState.withIndex(
                        state.indexBound() + index
                    )
                }.map { fieldElement ->
                    fieldElement.withValue(
                        numberColors.colorFor(
                            fieldElement.number,
                            fieldElement.index / state.columnsNumber,
                            null
                        )
                    )

                })
        }
        val result = GameChange.AddedChange(allowedPositions)
        val stateAfterAdd = state.applyDiff(result, null)
        this.emitState(stateAfterAdd)
    }

    override fun applyHint(hint: HintPair) {
        super.applyHint(hint)
    }

    override fun applyPurchaseStatus(billing: BillingState) {
        super.applyPurchaseStatus(billing)
    }

    override val stateSnapshot: PointsCalculator get() {
        return diffsHistory
    }

    override fun setState(state: GameState) {
        super.setState(state)
    }

    override fun clearHover() {
        super.clearHover()
    }

    override fun canSwap(index1: Int, index2: Int): Boolean {
        return super.canSwap(index1, index2)
    }

    override fun getChangeAnimation(diff: GameChange): PointsData {
        // Passes the current column count to the points calculator along with the diff.
        return this.stateSnapshot.calculate(diff, this.state.columnsNumber)
    }

    override fun applySwap(index1: Int, index2: Int): GameChange? {
        return super.applySwap(index1, index2)
    }

    override fun swapItems(direction: List<CellState>): GameChange.SwapChange? {
        return super.swapItems(direction)
    }

    override fun clearFlags() {
        super.clearFlags()
    }

}
