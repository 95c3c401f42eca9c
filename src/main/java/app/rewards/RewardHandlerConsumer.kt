package app.rewards

import io.reactivex.rxjava3.functions.Consumer as g_2
import app.inapp.AppEvent

/**
 * Forwards every event to the wrapped RewardGivenHandler, without filtering or changing it.
 */
class RewardHandlerConsumer(val function: RewardGivenHandler) : g_2<AppEvent> {
    override fun accept(event: AppEvent) {
        function.invoke(event)
    }
}
