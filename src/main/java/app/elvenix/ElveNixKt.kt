/*
 * Works out the number changes that a tap on a cell produces. GameState.computeDiff first strips
 * the present from a classic element whose number is crossed or empty. It then sends taps on
 * clicked or empty cells to emptyDiff. Otherwise it tests the first crossed cell against the
 * tapped one: a linkable pair is crossed out (CLASSIC) or emptied (TETRIS), mergeLines adds hint
 * and revealed resets, and the removed cells come from filterPaired or are the pair itself. Taps
 * that do not pair go to pairChange. The top-level wrappers expose these steps and map MoveResult
 * to GameChange.
 */
package app.elvenix

import app.board.CellState
import app.board.areLinkable
import game.GameMode
import gamestate.FieldType
import gamestate.GameState
import game.logic.classic.ClassicFieldElement

fun GameState.computeDiff(cell: CellState, gameType: FieldType): MoveResult {
    // The first crossed cell, if any, is the candidate partner for the tapped cell. It is null
    // when no cell is crossed.
    val crossedCell = cells.find { it.isCrossed }
    // A classic element with a present whose number is crossed or empty yields one change that
    // takes the present off.
    if (cell is ClassicFieldElement &&
        cell.present != null &&
        (
            cell.number.crossed ||
                cell.number.empty
        )
    ) {
        val diff = cell.takeIf { it.present != null }?.copy(present = null)
        // The SingleDiff holds the element before and after losing its present. The top-level
        // computeDiff turns it into a PresentGrantChange.
        return diff?.let { MoveResult.SingleDiff(ElementChange(cell, it)) } ?: pairChange(crossedCell, cell)
    }
    val pairingFreeConditions = cell.isClicked || cell.isEmpty
    // Clicked or empty cells never pair. The only change is emptyDiff resetting the clicked flag
    // on the crossed cell.
    if (pairingFreeConditions) return emptyDiff()

    val diff = if (crossedCell != null && areLinkable(cell, crossedCell)) {
        val result = when (gameType) {
            FieldType.CLASSIC -> listOf(cell, crossedCell).map { s ->
                val after = s.number.withFlags(isCrossed = true, isClicked = false, isHint = false)
                NumberChange(s.index, s.number, after)
            }
                .let { MoveResult.Diff(it, filterPaired(it)) }

            FieldType.TETRIS -> listOf(cell, crossedCell).let { cells ->
                val numberChanges = cells.map { s ->
                    val after = s.number.withFlags(isClicked = false, isEmpty = true)
                    NumberChange(s.index, s.number, after)
                }
                // the paired cells themselves are removed
                MoveResult.Diff(numberChanges, cells)
            }
        }
        val changes = result.changed
        // mergeLines skips positions already in changes, so each position appears once. Its resets
        // are placed before the pair changes.
        val finalChanges = changes.mergeLines(this, gameType) + changes
        MoveResult.Diff(finalChanges, result.removed)
    } else {
        pairChange(crossedCell, cell)
    }
    return diff
}

private fun pairChange(
    crossedCell: CellState?,
    cell: CellState,
): MoveResult.Diff {
    val toggled = cell.changeWith(ToggleFlagFn)
    // With no crossed cell, only the tapped cell toggles. Tapping the crossed cell itself unclicks
    // it. Otherwise the old crossed cell is unclicked and the tapped one toggled, with the old
    // cell's change listed first.
    val changes = when {
        crossedCell == null -> listOf(toggled)
        crossedCell == cell -> listOf(cell.changeWith(UnclickFn))
        else -> {
            val crossedChange = crossedCell.changeWith(CellMapperLegacyFn)
            listOf(crossedChange, toggled)
        }
    }
    return MoveResult.Diff(changes)
}

fun GameState.emptyDiff(): MoveResult.Diff {
    val curr = cells.find { it.isCrossed } ?: return MoveResult.Diff()
    // curr is crossed, so ToggleFlagAltFn sets clicked to false. With no crossed cell the diff is
    // empty.
    val prev = curr.changeWith(ToggleFlagAltFn)
    return MoveResult.Diff(listOf(prev))
}

internal fun GameState.filterPaired(changes: List<NumberChange>): List<CellState> {
    // Only changes whose new number is crossed or empty count as paired.
    val idxList = changes.filter { it.new.crossed or it.new.empty }
    val colCount = columnsNumber
    // Cells are grouped by row, index / columnsNumber. For example, with 4 columns, pairing 5 and
    // 6 marks row 1 (cells 4 to 7). That row is returned only if 4 and 7 are already clicked or
    // empty.
    return cells
        .groupBy { it.index / colCount }
        .filter { (l) -> idxList.any { l == it.pos / colCount } }
        .filter { (_, f) ->
            f.all { it.isClicked || it.isEmpty || idxList.any { l -> l.pos == it.index } }
        }.flatMap { (_, f) -> f }
}

private fun List<NumberChange>?.mergeLines(
    state: GameState,
    gameType: FieldType,
): List<NumberChange> {
    // A null receiver yields no follow-up changes.
    if (this == null) return emptyList()

    val hints = state.cells
        .filter { it.isHint }
    val hintPaired = hints.any { s -> any { it.pos == s.index } }
    // Hints are reset only when a hinted cell was itself paired, or always in TETRIS. Paired hint
    // cells are skipped because they already have a change.
    val unpairedHints = if (hintPaired || gameType == FieldType.TETRIS) {
        hints.filter { s -> none { it.pos == s.index } }
    } else {
        emptyList()
    }
    val expected = unpairedHints
        .map { s ->
            val after = s.number.withFlags(isHint = false)
            NumberChange(s.index, s.number, after)
        }
    // Every revealed cell not already changed gets an entry whose after is withFlags() called with
    // no arguments.
    val addRevealed = state.cells.filter { it.isRevealed }
        .filter { s -> (expected + this).none { it.pos == s.index } }
        .map {
            val after = it.number.withFlags()
            NumberChange(it.index, it.number, after)
        }
    return addRevealed + expected
}

/**
 * The click step: the change a tap on item makes, as GameFieldController applies it. A tap that
 * pairs crosses both cells out and removes the lines left with crossed cells only.
 */
fun computeDiff(gameState: GameState, item: CellState, gameGenerator: FieldType): GameChange =
    when (val result = gameState.computeDiff(item, gameGenerator)) {
        is MoveResult.Diff -> GameChange.AfterClickChange(result.changed, result.removed)
        is MoveResult.SingleDiff -> GameChange.PresentGrantChange(result.change)
    }

// Two cells match when they pair by value and link on this field.
fun canMatch(gameState: GameState, first: CellState, second: CellState): Boolean =
    gameState.areLinkable(first, second)

// The lines that changes leave with crossed or empty cells only.
fun collectRemovedElements(gameState: GameState, changes: List<NumberChange>): List<CellState> =
    gameState.filterPaired(changes)

// Hint and revealed resets that go with changes on this field.
fun collectFollowingChanges(gameState: GameState, changes: List<NumberChange>, mode: GameMode): List<NumberChange> =
    changes.mergeLines(gameState, gameState.fieldType)
