/*
 * Runs under Robolectric so the real feature repository, billing manager and number colours come
 * from the app's component graph. Shuffling a zone must keep every open number, drop the crossed
 * ones, renumber the cells from zero and leave none clicked.
 */
package game.logic.classic

import app.board.FieldNumber
import app.powerups.PowerUpGrants
import com.obnenor.numberama.app.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShuffledFieldStateTest {

    @Test
    fun shuffleKeepsTheOpenNumbersAndDropsTheCrossedOnes() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        // Indexes 1 and 5 (7 and 8) are crossed, so the open values left are 3, 4, 2, 6, 1, 5 and
        // 9.
        val values = listOf(3, 7, 4, 2, 6, 8, 1, 5, 9)
        val start = ClassicGameFieldState(
            values.mapIndexed { i, v -> ClassicFieldElement(FieldNumber(v, isCrossed = i == 1 || i == 5), null, i, 0) },
            columnsNumber = 3,
        )
        val zone = PointsZone(0, null, 1, ZoneColor.GREEN)
        val field = ShuffledFieldState(start, PowerUpGrants(graph.featuresRepository, graph.billingManager), graph.numberColors)
        field.zones = listOf(zone)
        // The shuffle is repeated so that each of several random orders is checked against the
        // same rules.
        repeat(5) {
            field.shuffleNumbers(zone, graph.numberColors)
            assertEquals(listOf(1, 2, 3, 4, 5, 6, 9), field.state.elements.map { it.number.value }.sorted())
            assertEquals((0..6).toList(), field.state.elements.map { it.index })
            assertEquals(0, field.state.elements.count { it.isClicked || it.isCrossed })
        }
    }
}
