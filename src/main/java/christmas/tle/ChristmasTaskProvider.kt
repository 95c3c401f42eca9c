/*
 * Groups the injected achievement manager, challenge factory, achievement texts and task
 * repository; it has no behaviour of its own.
 */
package christmas.tle

import achievements.AchievementManager
import achievements.ChallengeFactory
import com.obnenor.numberama.achievements.AchievementTexts
import javax.inject.Inject

class ChristmasTaskProvider @Inject constructor(
    val tasksController: AchievementManager,
    val christmasTaskMapper: ChallengeFactory,
    val timeFormatter: AchievementTexts,
    val tleInfoRepository: TaskRepository,
)
