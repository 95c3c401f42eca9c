/*
 * Holds the status codes treated as success and as retry, plus credentials and an event list that
 * configure sets.
 */
package app.jalrinia

import W3.n_2
import W3.v_2
import com.facebook.internal.y_2

object JalriNiaManager {
    val successStatusCodes: HashSet<Int>
    val retryStatusCodes: HashSet<Int>

    /**
     * Reading this or transformedEvents before configure throws
     * UninitializedPropertyAccessException.
     */
    lateinit var credentials: JalriNiaCredentials
    init {
        successStatusCodes = hashSetOf(200,202)
        retryStatusCodes = hashSetOf(503,504,429)
    }
    @JvmStatic
    fun configure(datasetID: String, url: String, accessKey: String) {
        val listener = y_2.c
        n_2.i(v_2.APP_EVENTS)
        credentials = JalriNiaCredentials(datasetID,url,accessKey)
        // Each configure call starts a fresh empty list; eventCount is left unchanged.
        transformedEvents = ArrayList<Map<String, Any>>()
    }

    lateinit var transformedEvents: List<Map<String, Any>>
    var eventCount: Int = 0

    data class JalriNiaCredentials(val datasetID: String, val jalriNiaURL: String, val accessKey: String)
}
