/*
 * Wraps an existing Ktor HttpRequest so that it reports a different call object. Every other
 * property is read from the wrapped request each time it is accessed.
 */
package app.http2

import io.ktor.client.request.HttpRequest
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.util.Attributes
import kotlin.coroutines.CoroutineContext

/**
 * The call is the only member not taken from the delegate, which lets the request point back to a
 * DelegatedHttpCall instead of the delegate's own call.
 */
internal class DelegatingHttpRequest(
    override val call: DelegatedHttpCall,
    private val delegate: HttpRequest
) : HttpRequest {
    override val headers: Headers
        get() = delegate.headers
    override val content: OutgoingContent
        get() = delegate.content
    override val attributes: Attributes
        get() = delegate.attributes
    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext
    override val method: HttpMethod
        get() = delegate.method
    override val url: Url
        get() = delegate.url
}
