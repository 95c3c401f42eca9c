/*
 * Round-trips a classic field state through GameStateJsonCodec and checks that nothing is lost.
 * The state holds crossed, hint and power-up cells, the game mode and other constructor values,
 * and a one-entry change history. The history is compared on its own because of how deques
 * compare.
 */
package app.game

import app.board.FieldNumber
import app.elvenix.GameChange
import app.elvenix.NumberChange
import app.powerups.PowerUp
import app.theme.NumberColors
import game.GameMode
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.LinkedBlockingDeque

class GameStateJsonCodecTest {

    /**
     * Colors fixed at 0, so color lookups cannot make the two sides differ.
     */
    private val codec = GameStateJsonCodec(object : NumberColors() {
        override fun colorFor(element: FieldNumber, index: Int, cycleIndex: Int?) = 0
        override fun resolve(colorId: Int) = colorId
    })

    @Test
    fun stateSurvivesRoundTrip() {
        val cells = listOf(
            ClassicFieldElement(FieldNumber(5, isCrossed = true), null, 0, 11),
            ClassicFieldElement(FieldNumber(5, isCrossed = true), PowerUp.Hint(2), 1, 12),
            ClassicFieldElement(FieldNumber(9, isHint = true), null, 2, 13),
        )
        val history = LinkedBlockingDeque<GameChange>(listOf(
            GameChange.AfterClickChange(listOf(NumberChange(0, FieldNumber(5), FieldNumber(5, isCrossed = true))), listOf(cells[2])),
        ))
        val state = ClassicGameFieldState(cells, 3, history, GameMode.NINETEEN, 2, true)

        val restored = codec.deserialize(codec.serialize(state))

        // LinkedBlockingDeque does not override equals, so the restored deque is copied into the
        // original before comparing everything else. The entries themselves are compared as lists
        // below.
        assertEquals(state.copy(diffsHistory = restored.diffsHistory), restored)
        assertEquals(history.toList(), restored.diffsHistory.toList())
    }
}
