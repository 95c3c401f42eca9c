package app.rewards

import Fe.g_2
import app.handlers.CampaignEventHandler
import app.inapp.AppEvent

/**
 * Forwards every event to the wrapped CampaignEventHandler, without filtering or changing it.
 */
class CampaignHandlerConsumer(val function: CampaignEventHandler) : g_2<AppEvent> {
    override fun accept(event: AppEvent) {
        function.invoke(event)
    }
}
