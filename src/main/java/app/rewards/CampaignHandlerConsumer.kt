/*
 * Adapts a CampaignEventHandler to an RxJava Consumer of AppEvent; each accept forwards the event
 * unchanged.
 */
package app.rewards

import io.reactivex.rxjava3.functions.Consumer as g_2
import app.handlers.CampaignEventHandler
import app.inapp.AppEvent

class CampaignHandlerConsumer(val function: CampaignEventHandler) : g_2<AppEvent> {
    override fun accept(event: AppEvent) {
        function.invoke(event)
    }
}
