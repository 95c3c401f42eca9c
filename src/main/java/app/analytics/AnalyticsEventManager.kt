/*
 * Holds the per-type event handlers and a lazily created event store that the map loader and
 * consumer share.
 */
package app.analytics

import android.content.Context

internal class AnalyticsEventManager(
    private val context: Context,
    val eventHandlers: HashMap<EventModelType, ModelEventHandler<*>?>
) {
    val eventsCache by lazy {
        EventStorage(context, "analytics", "analytics_events")
    }
}
