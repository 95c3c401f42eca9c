/*
 * Builds an EventPayload from a name and key-value pairs packed into a Bundle. create just
 * forwards to trackEvent.
 */
package app.consent4

import androidx.core.os.bundleOf

object EventFactory {
    fun trackEvent(name: String, vararg params: Pair<String, *>) =
        EventPayload(name, bundleOf(*params))

    fun create(name: String, vararg params: Pair<String, *>) = trackEvent(name, *params)
}
