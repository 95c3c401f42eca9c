/*
 * Adds tutorial-specific pairing limits on top of a zoned classic field. isValidPair turns two
 * cell indices into row and column using the initial field's column count, then accepts or rejects
 * the pair according to the current TutorialStep. createPairMatcher applies that check, after the
 * usual matchesPair test, inside the hint search over the inherited fieldState. matchesStep is a
 * separate static test on a single cell for each step.
 */
package provider.factories

import app.board.CellState
import app.board.matchesPair
import app.powerups.PowerUpGrants
import app.theme.NumberColors
import com.obnenor.numberama.tutorial.TutorialStep
import gamestate.FieldType
import game.hints.HintPairFinder
import game.hints.HintSearchResult
import game.logic.classic.ClassicGameFieldState
import game.logic.classic.ZonedFieldState

class TutorialRules(
    initFieldState: ClassicGameFieldState,
    presentsManager: PowerUpGrants,
    numberColors: NumberColors,
) : ZonedFieldState(initFieldState, presentsManager, numberColors) {

    /**
     * Column count of the initial field, read once and used as the row width in all index
     * arithmetic.
     */
    val size = initFieldState.columnsNumber

    fun isValidPair(
        first: CellState,
        second: CellState,
        step: TutorialStep,
    ): Boolean {
        // With size 9, index 20 gives row 2 and column 2.
        val firstRow = first.index / size
        val firstColumn = first.index % size
        val secondRow = second.index / size
        val secondColumn = second.index % size
        when (step) {
            // For these steps only pairs in the same row pass.
            TutorialStep.Basic, TutorialStep.Straight -> {
                if (firstRow != secondRow) return false
            }

            TutorialStep.Range -> {
                if (firstColumn != secondColumn) return false
            }

            // Both row and column must differ, so with size 9 indices 0 and 10 pass while 0 and 9
            // fail.
            TutorialStep.Diagonal -> {
                if (firstRow == secondRow || firstColumn == secondColumn) return false
            }

            // Position is ignored here; both cells must carry the hint flag.
            TutorialStep.Scroll -> {
                if (!first.isHint || !second.isHint) return false
            }

            // No pair is accepted in this step, while Cross below adds no limit at all.
            TutorialStep.Greater -> return false
            TutorialStep.Cross -> {}
            // The remaining step pairs cells within the same column.
            else -> {
                if (firstColumn != secondColumn) return false
            }
        }
        return true
    }

    /**
     * matchesPair runs first and short-circuits, so the step rules only judge pairs that already
     * match.
     */
    fun createPairMatcher(step: TutorialStep) = HintSearchResult(
        HintPairFinder.findHintPair(fieldState, FieldType.CLASSIC) { first, second ->
            matchesPair(first, second) && isValidPair(first, second, step)
        })

    companion object {

        // A null cell passes every step except Scroll, which needs a non-null hint cell; Greater
        // and Cross reject any cell.
        fun matchesStep(step: TutorialStep, cell: CellState?): Boolean {
            return when (step) {
                TutorialStep.Scroll -> cell != null && cell.isHint
                TutorialStep.Greater, TutorialStep.Cross -> false
                else -> true
            }
        }
    }
}
