package app.elvenix

import app.board.CellState
import app.board.areLinkable
import app.game.FieldType
import app.game.GameState
import game.logic.classic.ClassicFieldElement

fun GameState.computeDiff(cell: CellState, gameType: FieldType): MoveResult {
    // Only the first crossed cell found is used; any later crossed cells are ignored.
    val crossedCell = getCells().find { it.isCrossed }
    // A typed classic element whose number is crossed or empty yields one change with turn reset
    // to zero.
    if (cell is ClassicFieldElement &&
        cell.type != null &&
        (
            cell.number.crossed ||
                cell.number.empty
        )
    ) {
        val diff = cell.takeIf { it.type != null }?.copy(turn = 0)
        return diff?.let { MoveResult.SingleDiff(ElementChange(cell, it)) } ?: pairChange(crossedCell, cell)
    }
    // Clicked or empty cells cannot pair, so the move only uncrosses the current selection.
    val pairingFreeConditions = cell.isClicked || cell.isEmpty
    if (pairingFreeConditions) return emptyDiff()

    // Pairing needs a crossed cell linkable to this one; otherwise the selection toggles.
    val diff = if (crossedCell != null && areLinkable(cell, crossedCell)) {
        val result = when (gameType) {
            FieldType.CLASSIC -> listOf(cell, crossedCell).map { s ->
                val after = s.number.withFlags(true, false, 0b1000)
                NumberChange(s.index, s.number, after)
            }
                .let { MoveResult.Diff(it, filterPaired(it)) }

            FieldType.TETRIS -> listOf(cell, crossedCell).let { cells ->
                val numberChanges = cells.map { s ->
                    val after = s.number.withFlags(false, true, 0b0010)
                    NumberChange(s.index, s.number, after)
                }
                // the paired cells themselves are removed
                MoveResult.Diff(numberChanges, cells)
            }
        }
        val changes = result.changed
        // Hint and revealed updates from mergeLines come before the pair's own changes.
        val finalChanges = changes.mergeLines(this, gameType) + (changes ?: emptyList())
        MoveResult.Diff(finalChanges, result.removed ?: emptyList())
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
    val changes = when {
        crossedCell == null -> listOf(toggled)
        // Tapping the cell that is already crossed unclicks it instead of toggling it.
        crossedCell == cell -> listOf(cell.changeWith(UnclickFn))
        else -> {
            val crossedChange = crossedCell.changeWith(CellMapperLegacyFn)
            listOf(crossedChange, toggled)
        }
    }
    return MoveResult.Diff(changes)
}

fun GameState.emptyDiff(): MoveResult.Diff {
    val curr = getCells().find { it.isCrossed } ?: return MoveResult.Diff()
    val prev = curr.changeWith(ToggleFlagAltFn)
    return MoveResult.Diff(listOf(prev))
}

/**
 * Row is index / column count, e.g. index 13 with 5 columns is row 2. A touched row is returned
 * whole once every cell is clicked, empty or changed here.
 */
internal fun GameState.filterPaired(changes: List<NumberChange>): List<CellState> {
    val idxList = changes.filter { it.new.crossed or it.new.empty }
    val colCount = getColumnsNumber()
    return getCells()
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
    if (this == null) return emptyList()

    val hints = state.getCells()
        .filter { it.isHint }
    // Unpaired hints reset only when a hint was paired, or always in TETRIS.
    val hintPaired = hints.any { s -> any { it.pos == s.index } }
    val unpairedHints = if (hintPaired || gameType == FieldType.TETRIS) {
        hints.filter { s -> none { it.pos == s.index } }
    } else {
        emptyList()
    }
    val expected = unpairedHints
        .map { s ->
            val after = s.number.withFlags(false, false, 0b1011)
            NumberChange(s.index, s.number, after)
        }
    // Skips revealed cells already in a hint or pair change, so no position changes twice.
    val addRevealed = state.getCells().filter { it.isRevealed }
        .filter { s -> (expected + this).none { it.pos == s.index } }
        .map {
            val after = it.number.withFlags(false, false, 0b1111)
            NumberChange(it.index, it.number, after)
        }
    return addRevealed + expected
}
