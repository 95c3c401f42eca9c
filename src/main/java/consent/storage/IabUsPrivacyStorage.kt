/*
 * Reads, writes and removes the IABUSPrivacy_String entry of the given store, with an empty-string
 * default on reads.
 */
package consent.storage

class IabUsPrivacyStorage(private val storage: KeyValueStorage) {
    fun setUsPrivacyString(usPrivacyString: String) {
        storage.putString("IABUSPrivacy_String", usPrivacyString)
    }

    fun getTcfData(): String? {
        return storage.getString("IABUSPrivacy_String", "")
    }

    fun isUserActionRequired(): Unit {
        storage.remove2("IABUSPrivacy_String")
    }
}
