/*
 * Loads the stored events map from the manager's shared store, or returns an empty map when
 * nothing is read.
 */
package app.analytics

import com.talvotix.sdk.analytics.events.EventsMap
import java.util.concurrent.Callable

internal class EventsMapCallable(private val manager: AnalyticsEventManager) : Callable<EventsMap> {
    override fun call(): EventsMap {
        val eventsMap = manager.eventsCache.readObject(EventsMap::class.java) ?: EventsMap()
        return eventsMap
    }
}
