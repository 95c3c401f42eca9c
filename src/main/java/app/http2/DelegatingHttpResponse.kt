/*
 * Wraps a Ktor HttpResponse so it can be paired with a different call and a separate body channel.
 * Status, version, headers and timestamps are forwarded from the wrapped response on each read.
 */
package app.http2

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

internal class DelegatingHttpResponse(
    override val call: HttpClientCall,
    override val content: ByteReadChannel,
    private val response: HttpResponse
) : HttpResponse() {
    /**
     * Unlike the other forwarded members, the coroutine context is copied once at construction, so
     * it stays the wrapped response's context from that moment.
     */
    override val coroutineContext: CoroutineContext = response.coroutineContext
    override val requestTime: GMTDate
        get() = response.requestTime
    override val responseTime: GMTDate
        get() = response.responseTime
    override val status: HttpStatusCode
        get() = response.status
    override val version: HttpProtocolVersion
        get() = response.version
    override val headers: Headers
        get() = response.headers
}
