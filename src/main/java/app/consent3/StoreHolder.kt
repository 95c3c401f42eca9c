/*
 * Process-wide singleton holding one MemoryCache and one DiskStorage, whose items
 * UsercentricsManager clears on reinitialization.
 */
package app.consent3

import store.DiskStorage
import store.MemoryCache

object StoreHolder {
    val cache = MemoryCache()
    val storage = DiskStorage()
}
