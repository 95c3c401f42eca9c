/*
 * Abstract Task2 subtype adding no members; passes storage and kind unchanged.
 */
package app.task

import consent.storage.StorageContainer

abstract class BaseTask(storage: StorageContainer, kind: Int) : Task2(storage, kind)
