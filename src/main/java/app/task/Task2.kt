/*
 * Base for tasks: subclasses implement run using the given StorageContainer and kind.
 */
package app.task

import consent.storage.StorageContainer

abstract class Task2(val storage: StorageContainer, val kind: Int) {

    abstract fun run()
}
