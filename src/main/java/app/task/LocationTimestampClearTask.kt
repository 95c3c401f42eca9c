/*
 * Running it calls remove2 for the "locationTimeStamp" key of usercentricsKeyValueStorage.
 */
package app.task

import consent.storage.StorageContainer

class LocationTimestampClearTask(storage: StorageContainer, kind: Int) :
    Task2(storage, kind) {

    override fun run() {
        storage.usercentricsKeyValueStorage.remove2("locationTimeStamp")
    }
}
