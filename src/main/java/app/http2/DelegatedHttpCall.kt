/*
 * Subclasses Ktor's HttpClientCall so a call object can be created for a given client.
 */
package app.http2

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall

class DelegatedHttpCall(client: HttpClient) : HttpClientCall(client)
