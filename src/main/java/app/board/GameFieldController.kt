/*
 * Turns board actions into game changes and pushes each resulting board state out through
 * emitState. Implementers supply the current GameState, a number generator, view-model binding and
 * an event stream; the default methods hold the rest. Most actions read state, build a GameChange
 * with the elvenix helpers, run it through applyDiff and pass the resulting GameFieldStateChange
 * to emitState. Flag-only actions such as hover, deselect and clearing hints skip the diff and
 * emit a rebuilt element list directly. undoLastChange takes the last reverse diff off the state
 * and, by the change's type, rebuilds positions, removed cells, previous numbers and flags.
 */
package app.board

import app.elvenix.ElementChange
import app.elvenix.GameChange
import app.elvenix.GameChange.AddedChange
import app.elvenix.GameChange.AfterClickChange
import app.elvenix.GameChange.BombChange
import app.elvenix.GameChange.PresentGrantChange
import app.elvenix.GameChange.RemovePresentsForPremiumChange
import app.elvenix.GameChange.RemoveMostPopularChange
import app.elvenix.GameChange.ReshuffleChange
import app.elvenix.GameChange.SwapChange
import app.elvenix.NumberChange
import app.elvenix.PositionChange
import app.elvenix.canMatch
import app.elvenix.collectFollowingChanges
import app.elvenix.collectRemovedElements
import app.elvenix.computeDiff
import app.elvenix.toNumberChange
import app.theme.NumberColors
import com.obnenor.billing.data.BillingState
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import com.obnenor.numberama.game.vm.GameViewModel
import gamestate.FieldType
import gamestate.GameState
import game.hints.HintPair
import io.reactivex.rxjava3.core.Observable
import app.powerups.PowerUp
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ZoneColor
import logging.Logger
import points.PointsData
import points.PointsCalculator
import undo.rowShift

/**
 * Only the abstract members (state, stateSnapshot, reset, getChangeAnimation, numberGenerator,
 * bindViewModel, lastChange, emitState, events) need an implementation; every other method has a
 * default body built on them.
 */
interface GameFieldController {

    /**
     * Read on each access; several methods copy it into a local first so one action works from a
     * single read.
     */
    val state: GameState

    val stateSnapshot: PointsCalculator

    fun reset()

    fun canSwap(
        position1: Int,
        position2: Int
    ): Boolean {
        // False when either position holds no element; otherwise canMatch decides for the two
        // elements against the current state.
        val first = state.elementAt(position1)
        val second = state.elementAt(position2)
        if (first != null && second != null) {
            return canMatch(state, first, second)
        }
        return false
    }

    fun swapItems(
        swapItems: List<CellState>
    ): SwapChange? {
        // Only a list of exactly two cells forms a swap, with one position entry per direction
        // between the two indexes, e.g. cells 3 and 8 give 3 to 8 and 8 to 3; any other size,
        // empty included, returns null and emits nothing.
        val change = if (swapItems.size == 2) {
            val first = swapItems.first()
            val second = swapItems.last()
            SwapChange(
                listOf(
                    PositionChange(first.index, second.index),
                    PositionChange(second.index, first.index)
                )
            )
        } else {
            null
        }
        if (change == null) {
            return null
        }
        // The same SwapChange that is returned is the one applied and emitted.
        emitState(applyDiff(state, change, null))
        return change
    }

    fun setState(
        state: GameState
    ) {
        // Replaces the board wholesale with no change attached, so nothing is diffed.
        emitState(GameFieldStateChange(state, null, true, null))
    }

    fun applyPurchaseStatus(
        status: BillingState
    ) {
        // A status that is not purchased does nothing; a purchase emits a
        // RemovePresentsForPremiumChange even when no cell carries a hint or bomb present, with an
        // empty change list.
        if (status.isPurchased) {
            val gameState = state
            // Only ClassicFieldElement cells are checked, and each match becomes an old/new pair
            // whose new copy has the present cleared.
            val changes = gameState.elements
                .filterIsInstance<ClassicFieldElement>()
                .filter { it.present != null }
                .filter {
                    val present = it.present
                    // Only hint and bomb presents are stripped, as premium players get none; other
                    // present kinds stay on the field.
                    present is PowerUp.Hint || present is PowerUp.Bomb
                }
                .map { ElementChange(it, it.copy(present = null)) }
            emitState(applyDiff(gameState, RemovePresentsForPremiumChange(changes), null))
        }
    }

    fun setHovered(
        cellState: Int
    ) {
        // The parameter is a cell index; the cell with that index is marked revealed, a cell
        // revealed earlier stays so until clearHover, and the state is emitted even when no index
        // matches.
        val gameState = state
        emitState(
            GameFieldStateChange(
                gameState.withElements(
                    gameState.elements.map { element ->
                        if (element.index == cellState) element.withRevealed(true) else element
                    }
                ),
                null,
                false,
                null
            )
        )
    }

    /** Drops the selected cell (a tap on the empty field). */
    fun deselect() {
        val gameState = state
        // Emits only when some cell is crossed, and then uncrosses every crossed cell.
        if (gameState.elements.any { it.isCrossed }) {
            emitState(
                GameFieldStateChange(
                    gameState.withElements(
                        gameState.elements.map { element ->
                            if (element.isCrossed) element.withCrossed(false) else element
                        }
                    ),
                    null,
                    false,
                    null
                )
            )
        }
    }

    /** The tutorial was skipped: its selection and hint marks leave the field. */
    fun markSkipped() {
        // Up to two separate emissions; clearFlags reads state again after deselect has emitted,
        // so it relies on state returning the last emitted value.
        deselect()
        clearFlags()
    }

    fun clearHover() {
        val gameState = state
        // Nothing is emitted when no cell is revealed, so repeated calls stay silent.
        if (gameState.elements.any { it.isRevealed }) {
            emitState(
                GameFieldStateChange(
                    gameState.withElements(
                        gameState.elements.map { element ->
                            if (element.isRevealed) element.withRevealed(false) else element
                        }
                    ),
                    null,
                    false,
                    null
                )
            )
        }
    }

    fun applySwap(
        firstPos: Int,
        secondPos: Int
    ): GameChange? {
        // Both positions must hold elements in the current state; otherwise nothing is applied or
        // emitted.
        if (state.elementAt(firstPos) != null && state.elementAt(secondPos) != null) {
            // a pending crossed element is resolved before both positions are applied
            val crossed = state.elements.firstOrNull { it.isCrossed }
            // The crossed cell's diff is applied only to get an intermediate state; it is neither
            // emitted nor returned.
            val currentState = if (crossed != null) {
                val crossedChange = computeDiff(state, crossed, numberGenerator())
                applyDiff(state, crossedChange, null).state
            } else {
                state
            }
            // After the crossed step either position may be empty, which ends the swap with null
            // and no emission.
            val first = currentState.elementAt(firstPos) ?: return null
            val second = currentState.elementAt(secondPos) ?: return null
            // The first position's diff is also applied without emitting; numberGenerator is
            // called anew for every diff.
            val afterFirst = applyDiff(currentState, computeDiff(currentState, first, numberGenerator()), null)
            val generator = numberGenerator()
            val afterFirstState = afterFirst.state
            val change = computeDiff(afterFirstState, second, generator)
            // Only the final state is emitted, and the returned change covers the second position
            // alone, not the earlier steps.
            emitState(applyDiff(afterFirstState, change, null))
            return change
        }
        return null
    }

    fun applyBomb(
        selection: BombSelection
    ): GameFieldStateChange {
        val gameState = state
        // A cell is hit when it lies in the selection and is neither clicked nor empty, so cleared
        // cells inside the blast area are left out.
        val hitElements = gameState.elements.filter {
            !it.isClicked && !it.isEmpty && it.index in selection.positions
        }
        // Each hit cell becomes a number change that sets only its empty flag.
        val changes = hitElements.map { element ->
            element.toNumberChange { it.copyWithFlags(empty = true) }
        }
        // only the first game mode takes the removed elements from the changes
        val removed = if (gameState.mode.ordinal == 0) {
            collectRemovedElements(gameState, changes)
        } else {
            hitElements
        }
        // The change list puts the follow-up changes from collectFollowingChanges ahead of the
        // bomb's own empty-marking changes.
        val change = BombChange(
            selection,
            collectFollowingChanges(gameState, changes, gameState.mode) + changes,
            removed
        )
        Logger.debug("BOMB: bomb diff ${change.changed}, ${change.removed}")
        // The same result is emitted and returned, so the caller gets exactly the value passed to
        // emitState.
        val result = applyDiff(gameState, change, null)
        emitState(result)
        return result
    }

    fun applyHint(
        hint: HintPair
    ) {
        val gameState = state
        val fieldState = state
        // Hints on any cell other than the two new ones count as stale and are cleared in the same
        // change, so only the new pair stays hinted.
        val staleHints = fieldState.elements
            .filter { it.isHint }
            .filter { it.index != hint.first.index && it.index != hint.second.index }
        if (staleHints.isNotEmpty()) {
            Logger.warn("new hint applied, old hints on field state, should not happen")
        }
        val staleChanges = staleHints.map { element ->
            element.toNumberChange { it.withoutHint() }
        }
        // A crossed cell is uncrossed as part of the hint change.
        val crossed = fieldState.elements.firstOrNull { it.isCrossed }
        // The list holds the two hint cells first, then stale hint removals, then the uncrossing;
        // all go out as one AfterClickChange.
        val changes = mutableListOf(
            hint.first.toNumberChange { it.withHint(true) },
            hint.second.toNumberChange { it.withHint(true) }
        )
        changes.addAll(staleChanges)
        if (crossed != null) {
            changes.add(crossed.toNumberChange { it.withCrossed(false) })
        }
        emitState(applyDiff(gameState, AfterClickChange(changes), null))
    }

    fun getChangeAt(
        position: Int
    ): GameChange? {
        // No element at the position yields null and no emission; otherwise the computed change is
        // applied, emitted and returned.
        return state.elementAt(position)?.let { element ->
            val change = computeDiff(
                gameState = state,
                item = element,
                gameGenerator = numberGenerator(),
            )

            emitState(
                applyDiff(
                    state,
                    change,
                    null,
                )
            )

            change
        }
    }

    /**
     * The tap on position as the game screen makes it: the same step as getChangeAt.
     */
    fun selectItem(position: Int): GameChange? = getChangeAt(position)

    fun getChangeAnimation(
        gameChange: GameChange,
    ): PointsData

    /**
     * Emits only when a hinted cell exists, and then strips the hint from every such cell.
     */
    fun clearFlags() {
        val gameState = state
        if (gameState.elements.any { it.isHint }) {
            emitState(
                GameFieldStateChange(
                    gameState.withElements(
                        gameState.elements.map { element ->
                            if (element.isHint) element.withoutHint() else element
                        }
                    ),
                    null,
                    false,
                    null
                )
            )
        }
    }

    /**
     * Called once per computeDiff, so each diff in a multi-step action gets its own generator.
     */
    fun numberGenerator(): FieldType

    fun undoLastChange(
        numberColors: NumberColors
    ): GameFieldStateChange {
        var gameState = state
        // A null pop means nothing to undo; the unchanged state is still emitted, with a null
        // change.
        val change = gameState.popReverseDiff()
        Logger.debug("BOMB: popped reverse diff $change")
        val result = if (change == null) {
            GameFieldStateChange(
                gameState,
                change,
                true,
                null
            )
        } else {
            // An AddedChange is undone by deleting its added cells rather than restoring numbers,
            // so its number changes are skipped below.
            val isFieldChange = change is AddedChange
            val originalState = gameState
            val newElements = gameState.elements.let {
                // This when has no else, so a new GameChange subtype will not compile until it
                // gets a branch here and in removedItems.
                when (change) {
                    is AddedChange,
                    is AfterClickChange,
                    is BombChange,
                    is RemoveMostPopularChange -> {
                        // Row-shifting changes move each cell by rowShift whole rows: with 9
                        // columns and a rowShift of 1, index 5 becomes 14.
                        it.map { element ->
                            val shift = rowShift(originalState, element.index, change)
                            element.withIndex(originalState.columnsNumber * shift + element.index)
                        }
                    }

                    is ReshuffleChange -> {
                        // Entries are keyed by where a cell moved to, so a cell now at newPos goes
                        // back to its prevPos; cells outside the change keep their index.
                        val oldPosMap = change.changed.associateBy { it.newPos }
                        it.map { element ->
                            element.let {
                                if (oldPosMap[element.index] != null) {
                                    it.withIndex(oldPosMap[element.index]!!.prevPos)
                                } else {
                                    it
                                }
                            }.let {
                                // A solid zone color recolors every cell, moved or not, from
                                // numberColors.cycle at the color's id.
                                val colorState = change.newColor
                                if (colorState is ZoneColor.SolidZoneColor) {
                                    it.withValue(
                                        numberColors.resolve(numberColors.cycle[colorState.color.id])
                                    )
                                } else {
                                    it
                                }
                            }
                        }.sortedBy { it.index }
                    }

                    is SwapChange -> {
                        // The same reverse mapping as for ReshuffleChange, without any recoloring.
                        val oldPosMap = change.changed.associateBy { it.newPos }
                        it.map { element ->
                            element.let {
                                if (oldPosMap[element.index] != null) {
                                    it.withIndex(oldPosMap[element.index]!!.prevPos)
                                } else {
                                    it
                                }
                            }
                        }.sortedBy { it.index }
                    }

                    is PresentGrantChange,
                    is RemovePresentsForPremiumChange -> {
                        // Present changes leave positions alone; the list is copied unchanged.
                        it.toList()
                    }
                }
            }

            // Cells the change removed come back; only click, reshuffle and bomb changes record
            // removed cells.
            val removedItems: List<CellState> = when (change) {
                is AfterClickChange -> change.removed
                is ReshuffleChange -> change.removed
                is BombChange -> change.removed
                is AddedChange,
                is RemoveMostPopularChange,
                is PresentGrantChange,
                is RemovePresentsForPremiumChange,
                is SwapChange -> emptyList()
            }

            // Restored cells are sorted by index and lose any present, so a returned cell never
            // brings its present back.
            val oldRemoved = removedItems.sortedBy { it.index }.map {
                if (it is ClassicFieldElement && it.present != null) {
                    it.copy(
                        present = null
                    )
                } else {
                    it
                }
            }

            val newState = gameState.withElements(
                newElements.toMutableList().let {
                    // Ascending insertion keeps each index right: with 3 cells, removed cells 1
                    // and 5 go in at 1, then 5 is past the end of the now 4 cells and is appended.
                    for (removedItem in oldRemoved) {
                        if (removedItem.index >= it.size) {
                            it.add(removedItem)
                        } else {
                            it.add(removedItem.index, removedItem)
                        }
                    }
                    it
                }
            )

            // A second pass over the merged list restores old numbers and clears marks, then drops
            // added cells for an AddedChange.
            gameState = newState.withElements(
                newState.elements.map { element ->
                    val oldChanges: List<NumberChange> = if (isFieldChange) {
                        listOf()
                    } else {
                        when (change) {
                            is AfterClickChange -> {
                                change.changed
                            }

                            is RemoveMostPopularChange -> {
                                change.changed
                            }

                            is BombChange -> {
                                change.changed
                            }

                            else -> {
                                listOf()
                            }
                        }
                    }

                    // A change whose pos matches the cell's index gives back its prevValue; only
                    // click, most-popular and bomb changes supply such values here.
                    val oldItemChange = oldChanges.firstOrNull { it.pos == element.index }

                    var newElement = element
                    if (oldItemChange != null) {
                        newElement = newElement.mapNumber { _ -> oldItemChange.prevValue }
                    }
                    // Crossed, hinted or revealed elements lose those flags.
                    if (newElement.isCrossed || newElement.isHint || newElement.isRevealed) {
                        newElement = newElement.copyWithFlags(clicked = false, hint = false, pending = false)
                    }
                    newElement
                }.filter {
                    if (change is AddedChange) {
                        // Any cell whose index matches an added cell is dropped, which takes away
                        // what the add put on the board.
                        change.added.none { element ->
                            element.index == it.index
                        }
                    } else {
                        true
                    }
                }
            )
            // Taking back an add takes back the add count it raised (applyDiff).
            if (change is AddedChange) gameState = gameState.withCount(gameState.limit?.dec())

            // The undone state is emitted with the popped change attached and returned to the
            // caller.
            GameFieldStateChange(
                gameState,
                change,
                true,
                null,
            )
        }
        emitState(result)
        return result
    }

    fun bindViewModel(
        viewModel: GameViewModel<*, *>
    )

    val lastChange: AfterClickChange

    /**
     * Every default method that changes the board ends here, and later reads of state are expected
     * to reflect what was emitted.
     */
    fun emitState(state: GameFieldStateChange)

    val events: Observable<GameFieldStateChange>
}
