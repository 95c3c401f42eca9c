/*
 * Gives each registered handler the events of its type from a loaded map, then deletes the shared
 * store's file.
 */
package app.analytics

import android.util.Log
import com.talvotix.sdk.analytics.events.EventModel
import com.talvotix.sdk.analytics.events.EventsMap
import sdk.data.TalvotixLog

internal class EventsMapConsumer(private val manager : AnalyticsEventManager) : (EventsMap) -> Unit {

    override fun invoke(eventsMap: EventsMap) {
        for ((type, handler) in manager.eventHandlers) {
            eventsMap.eventsByModel(type.key)?.let {
                // Types missing from the map, or with empty lists, are skipped, and a null handler
                // is skipped too.
                if (it.isNotEmpty()) {
                    (handler as? ModelEventHandler<EventModel>)?.apply {
                        // Merged events go through restoreStoredEvents, which only acts while
                        // restoring is set, and then a non-forced flush that may wait for the
                        // group size.
                        pendingEvents.addAll(it)
                        restoreStoredEvents()
                        tryFlush(false)
                    }
                }
            }
        }
        try {
            // Deleting runs after every handler is fed; a failure is only logged, and the file
            // stays.
            manager.eventsCache.file.delete()
        } catch (e: Exception) {
            if (TalvotixLog.isLoggingEnabled) {
                Log.e("[Talvotix]", "Failed to delete file: ${manager.eventsCache.fileName}", e)
            }
        }
    }
}
