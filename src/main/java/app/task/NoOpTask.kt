/*
 * Task whose run does nothing, leaving storage untouched whatever its kind.
 */
package app.task

import consent.storage.StorageContainer

class NoOpTask(storage: StorageContainer, kind: Int) :
    Task2(storage, kind) {

    override fun run() {

    }
}
