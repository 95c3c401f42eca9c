package christmas.tle

import app.tle.TleAchievementConfig
import app.tle.TleTaskConfig
import com.obnenor.numberama.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TleStateCalculatorTest {
    private val hour = 3_600_000L
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    private fun at(ms: Long) = format.format(Date(ms))

    @Test
    fun christmasStepsUnlockOneADayAndTheNextStepFollowsTheCompletedTasks() {
        val calculator = TleStateCalculator((RuntimeEnvironment.getApplication() as App).appComponent.tleManager)
        val now = System.currentTimeMillis()
        val tasks = listOf(TleTaskConfig(2, mapOf("hints" to 1)), TleTaskConfig(2, mapOf("bombs" to 1)))
        fun config(start: Long, end: Long, enabled: Boolean = true) =
            TleAchievementConfig("xmas", "christmas", at(start), at(end), enabled, tasks)
        val oneDone = mapOf(1 to TaskState.Completed, 2 to TaskState.Pending)

        // 36 hours in: days 0 and 1 unlocked steps 1 and 2, one task done, so step 2 is next and shown.
        val running = calculator(config(now - 36 * hour, now + 120 * hour), oneDone, Unit)
        assertTrue(running.isActive)
        val info = running.info!!
        assertEquals(2, info.nextTaskNumber)
        assertTrue(info.hasUnlockedTask)
        assertEquals(2, info.tleTasksCount)
        assertEquals(1, info.completedTasksCount)
        // The next step unlocks two days after the start, 12 hours from now.
        assertTrue(info.nextTaskTime in now + 12 * hour - 2_000..now + 12 * hour + 1_000)

        // Not started yet, disabled, or an end before the start: nothing runs.
        assertFalse(calculator(config(now + 10 * hour, now + 120 * hour), oneDone, Unit).isActive)
        assertFalse(calculator(config(now - hour, now + hour, enabled = false), oneDone, Unit).isActive)
        assertFalse(calculator(config(now + hour, now - hour), oneDone, Unit).isActive)

        // Every step completed: the step stays at the last one and none is waiting.
        val allDone = ChristmasTleController.tleSteps().associateWith { TaskState.Completed }
        val done = calculator(config(now - 36 * hour, now + 120 * hour), allDone, Unit).info!!
        assertEquals(ChristmasTleController.tleSteps().size, done.nextTaskNumber)
        assertFalse(done.hasUnlockedTask)
    }
}
