/*
 * Pairs the default key-value store with the Usercentrics-specific one.
 */
package consent.storage

class StorageContainer(
    val defaultKeyValueStorage: KeyValueStorage,
    val usercentricsKeyValueStorage: KeyValueStorage
)
