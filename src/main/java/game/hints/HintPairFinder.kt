package game.hints

import app.board.CellState
import gamestate.FieldType
import gamestate.GameState

/**
 * Looks for a pair of cells to suggest as a hint.
 *
 * The pair with the lowest cell index among the sequential scan, the column scan and
 * (only when [GameState.fallbackAllowed]) the diagonal scan is chosen. In classic mode the
 * first and the last available cells are used when none of those finds a pair.
 */
fun GameState.findHintPair(
    fieldType: FieldType,
    canBePairedFunc: (CellState, CellState) -> Boolean
): HintPair? {
    // Empty or clicked cells never take part in any scan.
    val availableCells = cells.filterNot {
        it.isEmpty || it.isClicked
    }
    // Classic keeps board order; tetris orders by column, and the stable sort keeps list order
    // within a column.
    val sortedCells = availableCells.sortByGameType(fieldType, columnsNumber)

    // Neighbours in reading order, as both fields link them (tetris columns: the column scan).
    val sequentialPair = availableCells.findSequentialMatch(canBePairedFunc)
    val columnPair = availableCells.findColumnMatch(columnsNumber, canBePairedFunc)

    val remainingFallbackPair = if (fallbackAllowed) {
        findDiagonalMatch(fieldType, canBePairedFunc)
    } else {
        null
    }

    // Classic only: pair the first and the last available cells.
    val classicPair = if (fieldType == FieldType.CLASSIC) {
        val first = sortedCells.firstOrNull()
        val second = sortedCells.lastOrNull()

        // The index check stops a lone available cell pairing with itself.
        if (first != null && second != null && first.index != second.index && canBePairedFunc(first, second)) {
            HintPair(first, second)
        } else {
            null
        }
    } else {
        null
    }

    // Picks the pair whose lower index is smallest; classicPair is used only when all three scans
    // fail.
    return listOfNotNull(sequentialPair, columnPair, remainingFallbackPair).minByOrNull {
        minOf(it.first.index, it.second.index)
    } ?: classicPair
}

/**
 * Finds the first cell in [this] list that can be paired with the cell following it.
 */
private fun List<CellState>.findSequentialMatch(
    canBePairedFunc: (CellState, CellState) -> Boolean
): HintPair? {
    // The predicate receives the following cell first, then the current one.
    return asSequence()
        .mapIndexed { index, cell -> cell to getOrNull(index + 1) }
        .firstOrNull { it.second != null && canBePairedFunc(it.second!!, it.first) }
        ?.let { HintPair(it.first, it.second!!) }
}

private fun List<CellState>.findColumnMatch(
    columnsNumber: Int,
    canBePairedFunc: (CellState, CellState) -> Boolean
): HintPair? {
    // A columnsNumber of zero throws here.
    return groupBy { it.index % columnsNumber }
        .values
        .mapNotNull { column -> column.findSequentialMatch(canBePairedFunc) }
        .minByOrNull { minOf(it.first.index, it.second.index) }
}

/**
 * For each available cell, takes the first non-empty, unclicked cell on each of the two
 * diagonals going down from it and returns the first cell with such a pairable neighbour.
 */
private fun GameState.findDiagonalMatch(
    fieldType: FieldType,
    canBePairedFunc: (CellState, CellState) -> Boolean
): HintPair? {
    val availableCells = cells.filterNot {
        it.isEmpty || it.isClicked
    }
    val field = cells.toList()

    for (cell in availableCells) {
        val column = cell.index % columnsNumber
        val row = cell.index / columnsNumber
        val candidatePositions = ArrayList<Pair<Int, Int>>()
        // Rows left below: with 9 columns and highest index 40, a cell in row 1 gets depth 4.
        val depth = if (fieldType == FieldType.TETRIS) {
            field.maxBy { it.index }.index / columnsNumber + 1 - row
        } else {
            field.size / columnsNumber - row
        }

        // Only the nearest non-empty, unclicked cell on each diagonal becomes a candidate.
        var leftFound = false
        var rightFound = false
        for (step in 1..depth) {
            val leftColumn = column - step
            val left = if (leftColumn >= 0) {
                field.firstOrNull { it.index == (row + step) * columnsNumber + leftColumn }
            } else {
                null
            }
            val rightColumn = column + step
            val right = if (rightColumn <= columnsNumber - 1) {
                field.firstOrNull { it.index == (row + step) * columnsNumber + rightColumn }
            } else {
                null
            }
            if (!leftFound && left != null && !left.isClicked && !left.isEmpty) {
                candidatePositions.add(Pair(leftColumn, row + step))
                leftFound = true
            }
            if (!rightFound && right != null && !right.isClicked && !right.isEmpty) {
                candidatePositions.add(Pair(rightColumn, row + step))
                rightFound = true
            }
        }

        val candidates = candidatePositions.mapNotNull { (x, y) ->
            field.firstOrNull { it.index == y * columnsNumber + x }
        }
        var match: CellState? = null
        // Keeps the last matching candidate, not the first.
        for (candidate in candidates) {
            if (canBePairedFunc(candidate, cell)) {
                match = candidate
            }
        }
        if (match != null) {
            // Returns at the first available cell, in board order, that has a match.
            return HintPair(cell, match)
        }
    }
    return null
}

fun List<CellState>.sortByGameType(
    gameType: FieldType,
    columnsNumber: Int
): List<CellState> {
    return when (gameType) {
        FieldType.CLASSIC -> toList()
        FieldType.TETRIS -> sortedBy { it.index % columnsNumber }
    }
}
