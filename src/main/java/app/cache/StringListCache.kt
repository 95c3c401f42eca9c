/*
 * Suspending lookup of a string list by key and group, declared to throw CacheException.
 */
package app.cache

import app.result.CacheResult
import com.usercentrics.sdk.errors.CacheException

interface StringListCache {
    @Throws(CacheException::class)
    suspend fun fetchStringList(key: String, group: String): CacheResult<List<String>>
}
