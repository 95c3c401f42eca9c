/*
 * Suspending HTTP calls addressed by path that return a nullable response; write methods send a
 * JSON body, and GET can take a client id.
 */
package app.http

import org.json.JSONObject

interface HttpClient {
    suspend fun get(path: String, clientId: String? = null): HttpResponse?
    suspend fun post(path: String, json: JSONObject): HttpResponse?
    suspend fun put(path: String, json: JSONObject): HttpResponse?
    suspend fun patch(path: String, json: JSONObject): HttpResponse?
    suspend fun delete(path: String): HttpResponse?
}
