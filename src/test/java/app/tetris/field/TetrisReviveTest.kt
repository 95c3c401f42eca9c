package app.tetris.field

import app.board.FieldNumber
import app.board.applyDiff
import app.elvenix.GameChange
import org.junit.Assert.assertEquals
import org.junit.Test

class TetrisReviveTest {

    private fun state(vararg values: Int) = TetrisGameFieldState(
        values.mapIndexed { i, v -> TetrisFieldElement(FieldNumber(v), i, 0) },
        columnsNumber = 3,
        isDiagonalMatchEnabled = false,
    )

    @Test
    fun reviveRemovesTheCommonestNumberAndTheLinesPastTheLimit() {
        // 5 5 2 | 3 5 4, one line allowed: the 5s of line 0 and all of line 1 go, as the game
        // screen's revive builds the change.
        val start = state(5, 5, 2, 3, 5, 4)
        val removed = start.elements.filter { it.index > 2 || it.number.value == 5 }

        val after = start.applyDiff(GameChange.RemoveMostPopularChange(emptyList(), removed), null).state

        assertEquals(listOf(2 to 2), after.elements.map { it.number.value to it.index })
    }
}
