/*
 * Keeps the deprecated-event setup parsed from a settings JSON string and uses it to strip
 * deprecated events from outgoing lists. loadConfig fetches settings, then for each key either
 * adds the name to deprecatedEventNames or builds a DeprecatedEventConfig with its
 * deprecated_param list. filterDeprecatedEvents removes events whose name is in that set, but only
 * while enabled is true. Both methods first return when a_2.b reports true and pass caught
 * throwables to a_2.a.
 */
package events.deprecated

import W3.n_2
import androidx.annotation.RestrictTo
import com.facebook.appevents.c
import com.facebook.internal.I_2
import com.facebook.internal.q_2
import app.crash.a_2
import org.json.JSONArray
import org.json.JSONObject

/**
 * The class that queries and holds deprecated events.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEvents {
    val eventConfigs = ArrayList<DeprecatedEventConfig>()
    val deprecatedEventNames = HashSet<String?>()
    var enabled = false

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<c>) {
        if (a_2.b(DeprecatedEvents::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            val iterator: MutableIterator<c> = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the mutable list.
                if (deprecatedEventNames.contains(event.e_3)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            a_2.a(DeprecatedEvents::class.java, e)
        }
    }


    @Synchronized
    fun loadConfig() {
        if (a_2.b(this)) {
            return
        }
        try {
            val settings = q_2.h(n_2.b(), false)
                ?: return

            val info = settings.m ?: return
            if (info.length <= 0) {
                return
            }

            val rawJSONObject = JSONObject(info)
            // Only eventConfigs is reset, so names added to deprecatedEventNames by earlier loads
            // stay.
            eventConfigs.clear()
            val iterator: Iterator<String> = rawJSONObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // A value that is not a JSON object makes getJSONObject throw JSONException, which
                // the empty catch swallows, ending the load with configs kept up to that key.
                val eventInfo: JSONObject? = rawJSONObject.getJSONObject(key)
                if (eventInfo == null) {
                    continue
                }
                if (eventInfo.optBoolean("is_deprecated_event")) {
                    deprecatedEventNames.add(key)
                    continue
                }
                val config: JSONArray? = eventInfo.optJSONArray("deprecated_param")
                val deprecatedParamList: MutableList<String> = ArrayList()
                val deprecatedEventConfig = DeprecatedEventConfig()
                deprecatedEventConfig.eventName = key
                deprecatedEventConfig.deprecatedParams = deprecatedParamList
                // Without deprecated_param the config keeps the empty list.
                if (config != null) {
                    deprecatedEventConfig.deprecatedParams = I_2.h(config)
                }
                eventConfigs.add(deprecatedEventConfig)
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            a_2.a(this, e)
        }
    }

    class DeprecatedEventConfig {
        var eventName = ""
        var deprecatedParams: List<String> = emptyList()
    }
}
