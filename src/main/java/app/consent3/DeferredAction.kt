/*
 * Deferred task chosen by kind: 0 saves a mediation result payload to the shared storage and
 * returns Unit, and any other kind returns the query string of an HTTP request's URL.
 */
package app.consent3

import app.http.HttpRequest
import com.usercentrics.sdk.mediation.data.MediationResultPayload

class DeferredAction(
    private val payload: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                StoreHolder.storage.save(payload as MediationResultPayload)

                return Unit
            }

            else -> {
                val request = payload as HttpRequest
                val protocol = request.url
                // indexOf gives -1 when there is no '?', making queryStart 0, which the next check
                // returns as an empty string.
                val queryStart = protocol.indexOf('?') + 1

                if (queryStart == 0) return ""

                // The query ends at the first '#' after it, or at the end of the URL. Example: a
                // URL ending in "x?a=1#f" yields "a=1".
                return protocol.substring(queryStart, queryStart.let { start ->
                    protocol.indexOf('#', start).let { index -> if (index == -1) protocol.length else index }
                })
            }
        }
    }
}
