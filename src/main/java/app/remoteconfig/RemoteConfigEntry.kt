/*
 * Keeps remote configuration entries parsed from JSON in one shared registry set; each entry has a
 * key, a list of items and a value. Every accessor first asks CrashGuard whether this object or
 * class is disabled, and returns null if it is. A Throwable thrown inside an accessor goes to
 * CrashGuard.handle and the accessor then returns null. ConfigParser reads the top-level JSON keys
 * and adds one entry per usable nested object.
 */
package app.remoteconfig

import androidx.annotation.RestrictTo
import java.util.concurrent.CopyOnWriteArraySet
import instrument.CrashGuard
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RemoteConfigEntry internal constructor(
    private val key: String,
    private val items: List<String>,
    val value: String,
) {
    // Returns null once the crash guard has disabled this object.
    fun getKey(): String? {
        return if (CrashGuard.isDisabled(this)) {
            null
        } else {
            try {
                key
            } catch (e: Throwable) {
                CrashGuard.handle(this, e)
                null
            }
        }
    }

    fun copyItems(): ArrayList<String>? {
        return if (CrashGuard.isDisabled(this)) {
            null
        } else {
            try {
                // Builds a new ArrayList, so a caller can change the result without altering the
                // stored list.
                ArrayList(items)
            } catch (e: Throwable) {
                CrashGuard.handle(this, e)
                null
            }
        }
    }

    private companion object {
        @JvmStatic
        fun getRegistry(): CopyOnWriteArraySet<RemoteConfigEntry>? {
            return if (CrashGuard.isDisabled(RemoteConfigEntry::class.java)) {
                null
            } else {
                try {
                    registry
                } catch (e: Throwable) {
                    CrashGuard.handle(RemoteConfigEntry::class.java, e)
                    return null
                }
            }
        }

        /**
         * This class defines no equals, so the set compares entries by identity and keeps two
         * entries with the same content.
         */
        private val registry = CopyOnWriteArraySet<RemoteConfigEntry>()
    }

    object ConfigParser {
        // Each entry holds a comma-separated "k" list and a "v" value.
        fun parseEntries(json: JSONObject) {
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val inner = json.optJSONObject(key) ?: continue
                val keys2 = inner.optString("k")
                val values = inner.optString("v")
                // For {"a":{"k":"x,y","v":"1"}} this adds key "a", items [x, y] and value "1"; a
                // non-object value, or an object without "k", adds nothing.
                if (keys2.length != 0) {
                    getRegistry()!!.add(RemoteConfigEntry(key, keys2.split(","), values))
                }
            }
        }
    }
}
