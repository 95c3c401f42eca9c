/*
 * Implements KeyValueStorage on Android SharedPreferences. Removals, version writes and bulk edits
 * go through an editor committed with apply(), so changes show in memory at once and reach disk
 * asynchronously. The storage version lives under the storage_version int key.
 */
package consent.storage

import android.content.SharedPreferences
import prefs.setValue

class SharedPreferencesStorage(
    private val preferences: SharedPreferences
) : KeyValueStorage {

    override fun getString(key: String, defaultValue: String?): String? =
        preferences.getString(key, defaultValue)

    override fun putString(key: String, value: String) {
        preferences.setValue(key, value)
    }

    override fun remove2(key: String) {
        preferences.edit().remove(key).apply()
    }

    override fun contains(key: String): Boolean =
        preferences.contains(key)

    override fun getStorageVersion(defaultVersion: Int): Int =
        preferences.getInt("storage_version", defaultVersion)

    override fun setStorageVersion(value: Int) {
        preferences.edit()
            .putInt("storage_version", value)
            .apply()
    }

    override fun deleteAll() {
        preferences.edit()
            .apply { preferences.all.keys.forEach { remove(it) } }
            .apply()
    }

    /**
     * Only String, Int and Boolean values are copied; any other type, including null, is skipped
     * without error, and all writes share one editor.
     */
    override fun putAll(sharedPrefsMut: LinkedHashMap<String, Any?>) {
        preferences.edit().apply {
            sharedPrefsMut.forEach {
                val value = it.value
                when (value) {
                    is String -> putString(it.key, value)
                    is Int -> putInt(it.key, value)
                    is Boolean -> putBoolean(it.key, value)
                }
            }
        }.apply()
    }

    // Removes every key with the prefix whose remainder is not in values.
    override fun removeKeysWithPrefix(prefix: String, values: Set<String>) {
        preferences.edit().apply {
            // Example: prefix tcf- with values {A} removes tcf-B but keeps tcf-A and keys without
            // the prefix.
            preferences.all.keys
                .filter { it.startsWith(prefix) && !values.contains(it.removePrefix(prefix)) }
                .forEach { remove(it) }
        }.apply()
    }
}
