/*
 * Rebuilds two lookup tables from the settings that q_2.h returns for the current app id:
 * defaultKeys takes the set stored under the literal key "_MTSDK_Default_", and keyedSets maps
 * each other key to its set. loadConfig does nothing while CrashGuard.isCrashing(this) is true and
 * passes any Throwable to CrashGuard.handleError.
 */
package app.config

import com.facebook.internal.I_2
import com.facebook.internal.o_2
import com.facebook.internal.q_2
import guard.CrashGuard
import host.LightAnimationHost

internal object ConfigLoader {
    var enabled: Boolean = false
    var defaultKeys: HashSet<String> = hashSetOf()
    var keyedSets: HashMap<String, HashSet<String>> = hashMapOf()

    fun loadConfig() {
        if (CrashGuard.isCrashing(this)) return
        try {
            val campaignTracker = q_2
            val appId = LightAnimationHost.appId()
            // On a null result both tables keep their previous contents; they are cleared only
            // once settings exist.
            val settings: o_2? = campaignTracker.h(appId, false)
            if (settings != null) {
                // An exception while reading entries ends the loop silently and keeps the entries
                // already stored; a repeated key overwrites the earlier set.
                try {
                    defaultKeys = hashSetOf()
                    keyedSets = hashMapOf()
                    val arrayField = settings.s
                    if (arrayField != null && arrayField.length() != 0) {
                        val length = arrayField.length()
                        if (length > 0) {
                            var i = 0
                            while (true) {
                                // i is raised before the read, so a length of 3 reads indices 0, 1
                                // and 2, and the check at the bottom then stops the loop.
                                i++
                                val item = arrayField.getJSONObject(i - 1)
                                val hasKey = item.has("key")
                                val hasValue = item.has("value")
                                if (hasKey && hasValue) {
                                    val keyVal = item.getString("key")
                                    val valVal = item.getJSONArray("value")
                                    if (keyVal != null && valVal != null) {
                                        val set = I_2.g(valVal)
                                        if (set != null) {
                                            if (keyVal == "_MTSDK_Default_") {
                                                defaultKeys = set
                                            } else {
                                                keyedSets.put(keyVal, set)
                                            }
                                        }
                                    }
                                }
                                if (i >= length) break
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        } catch (throwable: Throwable) {
            CrashGuard.handleError(this, throwable)
        }
        return

    }
}
