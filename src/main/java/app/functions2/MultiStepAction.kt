/*
 * Dispatches by caseIndex among three callbacks. Case 0 copies a response's score into the stored
 * user, case 1 sets the controller's hint bounce composition, and the last returns the negation of
 * a Boolean input.
 */
package app.functions2

import app.leaderboard.ApiResponse
import app.leaderboard.User2
import app.overlay.OverlayComposition
import app.presents.PresentsAnimationController
import com.obnenor.numberama.activity.StartupDependencies
import kotlin.jvm.internal.Lambda

class MultiStepAction(val target: Any, val caseIndex: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val result = (input as ApiResponse<User2>).result
                // A response with no result leaves the stored user untouched. Otherwise only score
                // changes and every other field of the stored User2 is kept.
                if (result != null) {
                    val target = target as GaladrielRepository
                    val userEntry = target.prefsDataSource.userEntry()
                    userEntry.set((userEntry.get() as User2).copy(score = result.score))
                }
                Unit
            }
            1 -> {
                val input = input as OverlayComposition
                val target = target as PresentsAnimationController
                target.hintBounce = input
                Unit
            }
            else -> {
                val input = input as Boolean
                if (!input) {
                    (target as StartupDependencies).hideAdsInteractor
                    true
                } else {
                    false
                }
            }
        }
    }
}
