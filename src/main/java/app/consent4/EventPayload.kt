/*
 * Holds an event name and an optional params Bundle. bundle simply returns params.
 */
package app.consent4

import android.os.Bundle

data class EventPayload(val name: String, val params: Bundle?) {
    val bundle: Bundle? get() = params

    override fun toString(): String {
        return "TrackEvent(name=" + name + ", params=" + params + ")"
    }
}
