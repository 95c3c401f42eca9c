/*
 * Adapts a RewardGivenHandler to an RxJava Consumer of AppEvent by forwarding each event to it.
 */
package app.rewards

import io.reactivex.rxjava3.functions.Consumer
import app.inapp.AppEvent

class RewardHandlerConsumer(val function: RewardGivenHandler) : Consumer<AppEvent> {
    override fun accept(event: AppEvent) {
        function.invoke(event)
    }
}
