/*
 * Abstracts a string-keyed store with single-key reads, writes and removals, an integer storage
 * version, bulk put and delete, and prefix-filtered removal.
 */
package consent.storage

interface KeyValueStorage {
    fun getString(key: String, defaultValue: String?): String?
    fun putString(key: String, value: String)
    fun remove2(key: String)

    fun contains(key: String): Boolean
    fun getStorageVersion(defaultVersion: Int): Int
    fun setStorageVersion(storageVersion: Int)

    fun deleteAll()

    fun putAll(sharedPrefsMut: LinkedHashMap<String, Any?>)
    fun removeKeysWithPrefix(prefix: String, values: Set<String>)
}
