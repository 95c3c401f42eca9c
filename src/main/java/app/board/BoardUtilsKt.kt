/*
 * Builds new game-field states from change descriptions and decides whether two cells form a
 * linkable pair. Each change goes through applyDiff, which picks a cell transform by change kind
 * and uses applyCellUpdates to collapse removed cells upward in their columns. It then records the
 * change on a state and drops a hint pair that no longer links; after a click that touched a
 * crossed cell, makeMovePair also pairs up the moved elements. applyPresents re-creates the
 * unclicked cells at indices counted from firstIndex, scatters power-ups onto them and feeds them
 * through applyDiff as an addition. Linkability combines matchesPair (equal numbers or a sum of
 * ten) with linkFlag, which tries row, column, loop and diagonal paths in turn.
 */
package app.board

import app.elvenix.ElementChange
import app.elvenix.GameChange
import app.elvenix.NumberChange
import app.elvenix.ClearNumberFlagsAltFn
import app.powerups.PowerUp
import app.powerups.PowerUpGrants
import app.tetris.field.TetrisGameFieldState
import app.theme.NumberColors
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ZoneColor
import gamestate.FieldType
import gamestate.GameState
import logging.Logger2
import kotlin.math.max
import kotlin.math.min

/**
 * Each unclicked cell is re-created at firstIndex plus its position among the unclicked cells, so
 * with firstIndex 40 and five unclicked cells the copies take 40 to 44 and endIdx is 45; power-ups
 * are placed only inside that range.
 */
internal fun GameState.applyPresents(
    presentsManager: PowerUpGrants,
    numberColors: NumberColors,
    prevBorder: Int?,
): GameFieldStateChange {
    val unclickedCells = cells.filter { !it.isClicked  }
    val beginIdx = firstIndex
    val size = unclickedCells.size
    val endIdx = size + firstIndex
    val positionGranted = mutableMapOf<Int, PowerUp>()
    // Hint and bomb power-ups are scattered only without an active subscription; the point
    // power-ups are scattered in both cases.
    if (!presentsManager.billingManager.isSubscriptionActive) {
        // A count of zero skips scatter and contributes no positions.
        val positionHint1K = if (presentsManager.hintCount == 0) { mapOf<Int, PowerUp>() } else {
            presentsManager.scatter(
            presentsManager.hint,
            presentsManager.hintCount,
            PowerUpGrants.resolveTarget(cells, beginIdx, presentsManager.hint, presentsManager.hintCount),
            endIdx
        )
        }
        positionGranted.putAll(positionHint1K)

        val positionBombCount = if (presentsManager.bombCount == 0) { mapOf<Int, PowerUp>() } else {
            presentsManager.scatter(
            presentsManager.bomb,
            presentsManager.bombCount,
            PowerUpGrants.resolveTarget(cells, beginIdx, presentsManager.bomb, presentsManager.bombCount),
            endIdx
        )
        }
        positionGranted.putAll(positionBombCount)
    }
    // putAll runs in the order hint, bomb, 1000 points, 2000 points, so when two scatters choose
    // the same index the later kind replaces the earlier one.
    val position1000 = if (presentsManager.points1000Count == 0) { mapOf<Int, PowerUp>() } else {
        presentsManager.scatter(
        presentsManager.points1000,
        presentsManager.points1000Count,
        PowerUpGrants.resolveTarget(cells, beginIdx, presentsManager.points1000, presentsManager.points1000Count),
        endIdx
    )
    }
    positionGranted.putAll(position1000)
    val position2000 = if ( presentsManager.points2000Count == 0) { mapOf<Int, PowerUp>() } else {
        presentsManager.scatter(
        presentsManager.points2000,
        presentsManager.points2000Count,
        PowerUpGrants.resolveTarget(cells, beginIdx, presentsManager.points2000, presentsManager.points2000Count),
        endIdx
    )
    }
    positionGranted.putAll(position2000)

    val finalPresentMap = positionGranted.toMap()
    // Numbers lose their flags through ClearNumberFlagsAltFn, and the colour uses the new row,
    // (idx + beginIdx) / columnsNumber, so with 9 columns index 40 is coloured as row 4. The
    // present lookup uses the same absolute index that the scatter keys were built for.
    val sortedCells = (unclickedCells.filter {!it.isClicked}.map {it.changeFieldNumber(ClearNumberFlagsAltFn) }).mapIndexed{
        idx, it ->
            ClassicFieldElement(it.number, finalPresentMap[idx+beginIdx], idx + beginIdx,
                numberColors.colorFor(it.number, (idx + beginIdx) / columnsNumber, prevBorder))
    }
    // Null colours are enough here because applyDiff reads them only for a solid-colour reshuffle.
    return applyDiff(GameChange.AddedChange(sortedCells), null)
}



/**
 * The extension above compiles to a static method taking the GameState first, so without a
 * distinct JVM name this function would have the same JVM signature.
 */
@JvmName("applyPresentsTo")
internal fun applyPresents(
    state: GameState,
    presentsManager: PowerUpGrants,
    numberColors: NumberColors,
    prevBorder: Int?,
): GameFieldStateChange = state.applyPresents(presentsManager, numberColors, prevBorder)

/**
 * For the same reason as applyPresentsTo, the explicit name keeps this from clashing with the JVM
 * signature of the GameState.applyDiff extension.
 */
@JvmName("applyDiffTo")
internal fun applyDiff(
    state: GameState,
    diff: GameChange,
    numberColors: NumberColors?,
): GameFieldStateChange = state.applyDiff(diff, numberColors)

/**
 * Changes and removals are matched by cell index, and number changes are applied before removal,
 * so a changed cell that is also removed simply disappears.
 */
internal fun applyCellUpdates(
    state: GameState,
    changedCells: List<NumberChange>,
    removedCells: List<CellState>,
): GameState {
    // Only the first NumberChange for a given position is used; later duplicates for that position
    // are ignored.
    val updatedCells = state.cells.map { cell ->
        val update = changedCells.firstOrNull { it.pos == cell.index }
        if (update != null) cell.changeFieldNumber { update.after } else cell
    }
    val finalCells = updatedCells
        .filter { cell -> removedCells.none { it.index == cell.index } }
        .map { cell ->
            val columnsNumber = state.columnsNumber
            // Each surviving cell moves up one row per removed cell above it in its column. With 9
            // columns and cells 4 and 13 removed, cell 22 counts both and becomes 22 - 18 = 4,
            // while cell 23 in another column keeps its index.
            val shift = removedCells.count {
                cell.index > it.index &&
                        cell.index % columnsNumber == it.index % columnsNumber
            }
            cell.withIndex(cell.index - columnsNumber * shift)
        }
    return state.withCells(finalCells)
}



/**
 * Returns the new state with the change and, for a click that affected the crossed cell, the pair
 * of moves showing where the crossed element and one other changed element end up.
 */
internal fun GameState.applyDiff(
    gameChange: GameChange,
    numberColors: NumberColors?
): GameFieldStateChange {
    // An empty change leaves the state as is, but a bomb change is still passed to applyChange on
    // this state after the result has been built.
    if (gameChange.hasNoChanges()) {
        val result = GameFieldStateChange(this, gameChange, false, null)
        if (gameChange is GameChange.BombChange) {
            applyChange(gameChange)
        }
        return result
    }

    var crossNextIdx: NewGamePair? = null

    // The move pair is built only when the field has a crossed cell and the click produced both a
    // change at that cell and another change, each one a cell that emptied or became crossed. If
    // either makeMovePair returns null, crossNextIdx stays null.
    if (gameChange is GameChange.AfterClickChange) {
        val crossNotEmpty = cells.firstOrNull { it.isCrossed }
        if (crossNotEmpty != null) {
            val target = gameChange.changed
            val removedChanges = target.filter { !it.before.isEmpty && it.after.isEmpty }
            val crossedChanges = target.filter { !it.before.isCrossed && it.after.isCrossed }
            val allRelevantChanges = crossedChanges + removedChanges
            val crossedElement = allRelevantChanges.firstOrNull { it.pos == crossNotEmpty.index }
            val nonCrossedElement = allRelevantChanges.firstOrNull { it.pos != crossNotEmpty.index }

            val elementChange = makeMovePair(gameChange, this, crossedElement)
            if (elementChange != null) {
                val nonCrossedElementChange = makeMovePair(gameChange, this, nonCrossedElement)
                if (nonCrossedElementChange != null) {
                    val newElement = NewGamePair(elementChange, nonCrossedElementChange)
                    crossNextIdx = newElement
                }
            }
        }
    }

    var newState = when (gameChange) {
        is GameChange.AddedChange -> {
            // Classic fields append the added cells after the existing ones, ordered by index.
            val newState = if (fieldType == FieldType.CLASSIC) {
                val newCells = cells.toMutableList()
                val addedCells = gameChange.added.sortedBy { it.index }
                newCells.addAll(addedCells)
                withCells(newCells)
            } else {
                // Any non-classic field is taken as a TetrisGameFieldState, and the cast throws
                // otherwise. Each added element consumes the front of the pending queue and
                // removes the cells at that position, so three additions against two pending
                // positions remove cells at two positions and append all three cells.
                val gameField = (this as TetrisGameFieldState)
                var useCells = gameField.cells.toMutableList()
                val pending = gameField.pending.toMutableList()

                for (added in gameChange.added){
                    if (pending.isNotEmpty()) {
                        val pendingPos = pending.removeAt(0)
                        useCells.removeAll { it.index == pendingPos }
                    }
                }

                useCells.addAll(gameChange.added.sortedBy { it.index })
                withCells(useCells)
            }
            // When the state has a limit, the new state gets a count of limit + 1; without one it
            // is returned unchanged.
            limit?.let { newState.withCount(it + 1) } ?: newState
        }

        is GameChange.AfterClickChange -> applyCellUpdates(this, gameChange.changed, gameChange.removed)

        is GameChange.RemoveMostPopularChange -> applyCellUpdates(this, gameChange.changed, gameChange.removed)

        is GameChange.ReshuffleChange -> {

            // Moves are keyed by previous position, so a cell not listed keeps its index. Removed
            // cells are dropped first, and no column collapse is applied here.
            val newElements = gameChange.changed.associateBy { it.prevPos }

            val removedChanges = cells.filterNot { cell -> gameChange.removed.any { it.index == cell.index }  }


            val transformedCells = removedChanges.map { cell ->
                val elementToChange = newElements[cell.index]
                var newElement = cell
                if (elementToChange != null) {
                    newElement = newElement.withIndex(elementToChange.newPos)
                }
                // A solid zone colour recolours every remaining cell, not only moved ones, with
                // the cycle entry at the colour's number; without colours, as when called from
                // applyPresents, this step is skipped.
                val nColor = gameChange.newColor
                if (nColor is ZoneColor.SolidZoneColor && numberColors != null ) {
                    newElement = newElement.withValue( numberColors.resolve(numberColors.cycle[nColor.color.number]))
                }
                newElement
            }


            withCells(transformedCells)
        }

        is GameChange.SwapChange -> {
            // A swap moves listed cells to their new positions and unclicks any crossed cell it
            // moves; unmoved crossed cells keep their state.
            val changedElements = gameChange.changed.associateBy { it.prevPos }
            val transformedCells = cells.map { cell ->
                val elementToChange = changedElements[cell.index]
                var newElement = cell
                if (elementToChange != null) {
                    newElement = newElement.withIndex(elementToChange.newPos)
                    if (newElement.isCrossed) {
                        newElement = newElement.unclick()
                    }
                }
                newElement
            }
            withCells(transformedCells)
        }

        is GameChange.BombChange -> {
            val newState = applyCellUpdates(this, gameChange.changed, gameChange.removed)
            newState
        }

        is GameChange.PresentGrantChange -> {
            val target = gameChange.changed
            // The cell is found by equality with the before value, and pos is its place in the
            // list, not its index field; a missing target or a before value not in the list leaves
            // the cells as they are.
            val pos = target?.let { cells.indexOf(it.before) }?.takeIf { it != -1 }

            val newCells = if (target != null && pos != null) {
                // Granting a present clears the flags of every cell through copyWithFlags(false)
                // before the target's after value is put in place.
                val updated = cells.map { it.copyWithFlags(false) }.toMutableList()
                updated[pos] = target.after
                updated.toList()
            } else {
                cells.toList()
            }

            withCells(newCells)
        }

        is GameChange.RemovePresentsForPremiumChange -> {
            val presentUpdateMap = gameChange.changed.associate { it.before to it.after }

            // Cells are matched by equality with a before value; mapNotNull drops any cell whose
            // lookup yields null.
            val transformedCells = cells.mapNotNull { cell ->
                if (presentUpdateMap.containsKey(cell)) presentUpdateMap[cell] else cell
            }

            withCells(transformedCells)
        }
    }
    // Changes that remove, add or carry a special part are recorded through applyChange on the new
    // state.
    if (gameChange.hasRemoved() || gameChange.hasAddedElements() || gameChange.hasSpecialChange()) {
        Logger2.log("BOMB: add diff to reverse "+ gameChange.toString())
        newState.applyChange(gameChange)
    }
    // Removing the most popular number is followed by refresh on the new state.
    if (gameChange is GameChange.RemoveMostPopularChange) {
        newState.refresh()
    }
    // Unlike the call above, a swap is passed to applyChange on the receiving state.
    if (gameChange is GameChange.SwapChange) {
        applyChange(gameChange)
    }

    // These changes move or add cells, so a hint pair that linked before may no longer link, and
    // it is dropped.
    if (gameChange is GameChange.AddedChange || gameChange is GameChange.ReshuffleChange || gameChange is GameChange.SwapChange) {
        newState = newState.removeHintsIfUnlinkable()
    }

    return GameFieldStateChange(newState, gameChange, false, crossNextIdx)
}

/**
 * Pairs the old cell with a copy that carries the change's new number at the index it reaches once
 * the click's removals collapse its column. The cast requires an AfterClickChange and throws for
 * any other kind; returns null when there is no change or no cell at its position.
 */
fun makeMovePair(
    gameChange: GameChange,
    state: GameState,
    crossedElement: NumberChange?
): ElementChange? {
    if (crossedElement == null) {
        return null
    }
    val removedIdx = crossedElement.pos
    val removedOffset = (gameChange as GameChange.AfterClickChange).removed.count {
        removedIdx > it.index && it.index % state.columnsNumber == removedIdx % state.columnsNumber
    }

    // This is the same column shift as in applyCellUpdates: with 9 columns, position 20 and
    // removals at 2 and 11 give an offset of 2 and a new index of 2.
    val newCrossedIdx = removedIdx - state.columnsNumber * removedOffset
    val cell = state.cellAt(removedIdx)
    return if (cell != null) {
        ElementChange(
            cell,
            cell.changeFieldNumber { crossedElement.after }.withIndex(
                newCrossedIdx
            )
        )
    } else {
        null
    }
}
/**
 * Applies only when exactly two cells are hints; zero, one or more than two hint cells leave the
 * state untouched. Both hint cells go through clearNumber when the pair fails areLinkable.
 */
fun GameState.removeHintsIfUnlinkable(): GameState {
    val hints = cells.filter { it.isHint }
    return if (hints.size == 2 && !areLinkable(hints[0], hints[1])) {
        Logger2.log("removing hints")
        val updatedCells = cells.map { if (it.isHint) it.clearNumber() else it }
        withCells(updatedCells)
    } else {
        this
    }
}


// Calls to find whether the input 2 cells are linked
fun<T: CellState> GameState.areLinkable(first: T, second: T): Boolean {
    // linkFlag runs first even when the numbers do not match, but its result counts only for a
    // matching pair.
    val linked = linkFlag(this, first, second) != 0
    return if (matchesPair(first, second)) {
        linked
    } else {
        false
    }
}


// Pairing by numbers alone, as the hint search's predicate
fun canBePairedByNumbers(first: CellState, second: CellState): Boolean = matchesPair(first, second)

// See if the input 2 cells make a legal pair
fun matchesPair(first: CellState, second: CellState): Boolean {
    return if (first.isEmpty || second.isEmpty) {
        false
    } else {
        // Both cells must be non-empty and hold equal values or values that sum to ten, so 3 and 7
        // match, as do 4 and 4, while 3 and 6 do not.
        first.number.value == second.number.value ||  first.number.value + second.number.value == 10
    }
}

/**
 * Returns 1 when some path joins the two cells and 0 otherwise. It tries in-order neighbours, then
 * column neighbours, then the loop or diagonal check, then the classic open-ends rule; clicked
 * endpoints or a shared index fail the first three checks.
 */
private fun linkFlag(state: GameState, start: CellState, end: CellState): Int {
    val minIndex = min(start.index, end.index)
    val maxIndex = max(start.index, end.index)

    if (!start.isClicked && !end.isClicked && maxIndex != minIndex) {
        // (1) Low ranking:
        // check elements between lowIndex and hiIndex (exclusive) and see if they are all emptied
        // for classic
        if (state.fieldType == FieldType.CLASSIC) {
            // In classic mode, cells in between count as open when clicked or empty; adjacent
            // indices need no check because the range is empty.
            if (maxIndex == minIndex + 1 || state.cellsInRange(minIndex+1, maxIndex).all { it.isClicked || it.isEmpty }) return 1
        }
        // for tetris game
        else {
            val maxGridPosY = maxIndex / state.columnsNumber
            val minGridPosY = minIndex / state.columnsNumber
            // if the two indices are not in the same row
            if (maxGridPosY != minGridPosY) {
                // With 9 columns and indices 7 and 20, the rows are 0 and 2 and the scanned range
                // is 0 to 26, but only non-empty cells with index 8 to 19 block the link.
                val maxLineBegin = maxGridPosY * state.columnsNumber
                val maxLineEnd = maxLineBegin + state.columnsNumber - 1

                val minLineBegin = minGridPosY * state.columnsNumber
                val minLineEnd = minLineBegin + state.columnsNumber - 1
                // Across rows, the cells between them in reading order run from after minIndex to
                // the end of its row, then through every row in between, then from the start of
                // maxIndex's row up to it: each of those must be empty, not merely clicked.
                val possibleCells = state.cellsInRange(minLineBegin, maxLineEnd + 1).filter{ i -> !i.isEmpty && minIndex < i.index && i.index < maxIndex }
                if (possibleCells.isEmpty()) return 1
            } else {
                // Within one row on this field only empty cells open the way; clicked cells still
                // block.
                if (state.cellsInRange(minIndex+1, maxIndex).all { it.isEmpty }) return 1
            }
        }
    }

    // (3) Low Ranking:
    // vertical neighbours, or all cells in between in the same column are cleared
    if (!(start.isClicked || end.isClicked) && maxIndex != minIndex) {
        // A cell directly above or below in the next row links at once, whatever lies elsewhere.
        if (maxIndex == minIndex + state.columnsNumber) return 1
        else if ((minIndex % state.columnsNumber != maxIndex % state.columnsNumber)) {
            // pass
        } else {
            // With 9 columns, 5 and 23 share column 5 and only cell 14 is checked; missing cells
            // count as open.
            if ((minIndex + state.columnsNumber until maxIndex step state.columnsNumber).map {state.cellAt(it)}.all {it == null || (it.isClicked || it.isEmpty)}) return 1
        }
    }

    // (4) Low Ranking:
    // looping; in classic mode the pair also links when no uncleared cell lies before or after it
    if (state.isCircular() && loopBlocked(state, start, end, minIndex, maxIndex) != 0) {
        return 1
    } else if (state.fieldType == FieldType.CLASSIC && start.index != end.index
        && state.cells.none { !it.isClicked && it.index < minIndex }
        && state.cells.none { !it.isClicked && it.index > maxIndex }) {
        // In classic mode the pair also links when every unclicked cell lies between the two
        // indices; unlike the earlier checks, this one does not look at whether the endpoints are
        // clicked.
        return 1
    } else {
        return 0
    }

}

/**
 * Returns 1 only for two distinct unclicked cells on a shared diagonal whose cells in between are
 * all missing, clicked or empty; the caller's circular check decides whether this path is tried.
 */
private fun loopBlocked(
    state: GameState,
    start: CellState,
    end: CellState,
    lowIdx: Int,
    hiIdx: Int
): Int {
    val columnsNumber = state.columnsNumber
    if (start.isClicked || end.isClicked || hiIdx == lowIdx) {
        return 0
    }

    // Direct diagonal neighbours link without further checks.
    if (onSameDiagonal(lowIdx, hiIdx, columnsNumber)) {
        if (areAdjacentDiagonal(lowIdx, hiIdx, columnsNumber)) {
            return 1
        } else {
            val lowGridPos = lowIdx.toGridPosition(columnsNumber)
            var lowGridPosX = lowGridPos.first
            var lowGridPosY = lowGridPos.second

            val hiGridPos = hiIdx.toGridPosition(columnsNumber)
            val hiGridPosX = hiGridPos.first
            val hiGridPosY = hiGridPos.second

            // Because lowIdx is not below hiIdx in the grid, the walk starts at the upper row and
            // steps down one row for each column moved.
            lowGridPosY = Math.min(lowGridPosY, hiGridPosY)

            val inBetween = mutableListOf<Pair<Int, Int>>()

            // With 9 columns, 0 and 30 sit at (0,0) and (3,3), so the walk visits (1,1) and (2,2),
            // which are indices 10 and 20.
            if (hiGridPosX > lowGridPosX) {
                for (pos in lowGridPosX + 1 until hiGridPosX) {
                    lowGridPosY++
                    inBetween.add(Pair(pos, lowGridPosY))
                }
            } else {
                // For 3 and 19, at (3,0) and (1,2), the walk goes leftward and visits only (2,1),
                // which is index 11.
                for (pos in lowGridPosX - 1 downTo hiGridPosX + 1) {
                    lowGridPosY++
                    inBetween.add(Pair(pos, lowGridPosY))
                }
            }
            print(inBetween)
            return if (inBetween.map { state.cellAt(it.first + it.second * state.columnsNumber) }
                    .all { it == null || (it.isClicked || it.isEmpty) }) 1 else 0
        }
    } else {
        return 0
    }
}



// Whether both indices lie on one diagonal of the grid
fun onSameDiagonal(low: Int, hi: Int, columnsNumber: Int): Boolean {
    // Positions are taken as column and row with no wrap-around. An equal column minus row is a
    // down-right diagonal and an equal column plus row is a down-left one; with 9 columns, 3 at
    // (3,0) and 11 at (2,1) both sum to 3.
    val lowPos = low.toGridPosition(columnsNumber)
    val lowGridPosX = lowPos.first
    val lowGridPosY = lowPos.second
    val hiPos = hi.toGridPosition(columnsNumber)
    val hiGridPosX = hiPos.first
    val hiGridPosY = hiPos.second

    return lowGridPosX - lowGridPosY == hiGridPosX - hiGridPosY || lowGridPosX + lowGridPosY == hiGridPosX + hiGridPosY
}

fun areAdjacentDiagonal(low: Int, hi: Int, columnsNumber: Int): Boolean {
    val lowPos = low.toGridPosition(columnsNumber)
    val lowGridPosX = lowPos.first
    val lowGridPosY = lowPos.second
    val hiPos = hi.toGridPosition(columnsNumber)
    val hiGridPosX = hiPos.first
    val hiGridPosY = hiPos.second

    // Adjacency means one step in both column and row, for example 0 and 10 with 9 columns.
    return onSameDiagonal(low, hi, columnsNumber) && (Math.abs(lowGridPosX - hiGridPosX) == 1 && Math.abs(
        lowGridPosY - hiGridPosY
    ) == 1)
}

// Column and row of an index in a grid with the given number of columns
fun Int.toGridPosition(columnsNumber: Int): Pair<Int, Int> {
    // With 9 columns, index 22 gives column 4 and row 2.
    return Pair(this % columnsNumber, this / columnsNumber)
}
