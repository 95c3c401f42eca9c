/*
 * Passes each attribution callback to every registered listener in list order; AdjustTracker
 * registers itself first, then any listener from settings.
 */
package app.analytics2

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import java.util.LinkedList

class AttributionListenerFanOut : OnAttributionChangedListener {
    val listeners = LinkedList<OnAttributionChangedListener>()
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        listeners.forEach { it.onAttributionChanged(attribution) }
    }
}
