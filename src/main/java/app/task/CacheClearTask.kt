/*
 * Running it calls remove2 for the "cache" key of usercentricsKeyValueStorage.
 */
package app.task

import consent.storage.StorageContainer

class CacheClearTask(storage: StorageContainer, kind: Int) :
    Task2(storage, kind) {

    override fun run() {
        storage.usercentricsKeyValueStorage.remove2("cache")
    }
}
