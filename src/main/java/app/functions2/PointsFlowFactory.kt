/*
 * Sends a score update for the repository's current value plus offset, so 120 plus 30 sends 150.
 * It then copies the returned score into the stored user and completes without a value.
 */
package app.functions2

import app.functions.UpdateScoreAction
import app.leaderboard.User2
import kotlin.jvm.internal.Lambda
import reactive.completable.IgnoreValueCompletable
import reactive.single.OnValueSingle

class PointsFlowFactory(val repository: GaladrielRepository, val offset: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        p1 as User2
        val request = with(repository) {
            settings.updateScore(UpdateScoreAction(settings, currentValue() + offset))
        }
        val withUpdate = OnValueSingle(request, ConsumerAdapter(MultiStepAction(repository, 0), 0))
        return IgnoreValueCompletable(withUpdate)
    }
}
