/*
 * Checks where PowerUpGrants places presents: scatter with the app's feature and billing objects,
 * and resolveTarget on hand-built rows of cells.
 */
package app.powerups

import com.obnenor.numberama.app.App
import game.logic.classic.ClassicFieldElement
import app.board.FieldNumber
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Where presents land in the cells added to a field. */
@RunWith(RobolectricTestRunner::class)
class PowerUpGrantsTest {

    @Test
    fun onePresentPerBlockFromTheStartPosition() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val grants = PowerUpGrants(graph.featuresRepository, graph.billingManager)
        // Twenty runs, and every one must put exactly one key in each of the blocks 100–149,
        // 150–199 and 200–249.
        repeat(20) {
            val keys = grants.scatter(grants.bomb, 50, 100, 220).keys.sorted()
            // it / 50 * 50 gives a key's block start, for example 173 becomes 150.
            assertEquals(listOf(100, 150, 200), keys.map { it / 50 * 50 })
        }
    }

    @Test
    fun theNextBlockStartsAfterTheLastPresent() {
        val bomb = PowerUp.Bomb()
        // Cells 0 to 200, each holding 1, with the bomb only at presentAt.
        fun cells(presentAt: Int?) = (0..200).map { ClassicFieldElement(FieldNumber(1), bomb.takeIf { _ -> it == presentAt }, it, 0) }
        assertEquals(100, PowerUpGrants.resolveTarget(cells(null), 0, bomb, 50))
        // A present at 130 or at 150 both give 150, while a start of 180 lies past it and gives
        // 180.
        assertEquals(150, PowerUpGrants.resolveTarget(cells(130), 0, bomb, 50))
        assertEquals(150, PowerUpGrants.resolveTarget(cells(150), 0, bomb, 50))
        assertEquals(180, PowerUpGrants.resolveTarget(cells(130), 180, bomb, 50))
    }
}
