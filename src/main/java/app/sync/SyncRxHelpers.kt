/*
 * Helpers for deciding on and running a state sync. They cover a one-shot user check, sync-tag
 * creation, lookup of per-sub-user entries in a flat key map, a check for remaining boosters, and
 * a delayed retry for Singles.
 */
package app.sync

import app.functions2.GaladrielRepository
import app.functions2.UnfinishedStateFilter
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID

public fun awaitTrue(
    repository: GaladrielRepository,
): io.reactivex.rxjava3.core.Observable<Boolean> {
    // Only the first emission is used, and it is emitted only if true; a false value completes
    // empty.
    return repository.observeUser().map { UnfinishedStateFilter.instance(it) as Boolean }.take(1)
        .filter { BooleanIdentityFunction.IDENTITY(it) }
}

internal fun newSyncTag(): String {
    return UUID.randomUUID().toString().replace(':', 'x').replace('\"', 'x')
}

internal fun findLatestKey(dataMap: Map<String, Any>): String? {
    // Picks the save_time entry with the greatest value compared as strings, then keeps the key's
    // text after its last colon.
    val latest = dataMap.entries.filter(SaveTimeKeyFilter).maxByOrNull { it.value.toString() }
    return latest?.key?.split(':')?.last()
}

internal fun needsSync(dataMap: Map<String, Any>, serializer: SyncDependencies, syncTag: String?): Boolean {
    for (key in dataMap.keys) {
        if (key.startsWith("sync_tag")) {
            // Uses the given tag, or else the latest save key, and with neither no sync is needed.
            // Only the first sync_tag key is checked.
            val tag = syncTag ?: findLatestKey(dataMap) ?: return false
            val subMap = filterBySubUser(tag, dataMap)
            val stringMap = subMap.mapValuesTo(LinkedHashMap<String, String>()) { it.value.toString() }
            // A sync is needed unless hints, bombs, undos and swaps are all exhausted.
            return !(SyncDependencies.isExhausted("hints", stringMap) &&
                    SyncDependencies.isExhausted("bombs", stringMap) &&
                    SyncDependencies.isExhausted("undos", stringMap) &&
                    SyncDependencies.isExhausted("swaps", stringMap))
        }
    }
    return false
}

internal fun filterBySubUser(subUser: String, dataMap: Map<String, Any>): HashMap<String, Any> {
    val result = HashMap<String, Any>()
    for (entry in dataMap.entries) {
        if (entry.key.contains(subUser)) {
            // Keys are matched by substring and stored under the text before the first colon, so
            // hints:tag becomes hints.
            result[entry.key.split(':').first()] = entry.value
        }
    }
    return result
}

internal fun <T : Any> io.reactivex.rxjava3.core.Single<T>.retryWithDelay(): io.reactivex.rxjava3.core.Single<T> {
    val retryDelay = RetryDelayFunction()
    return retryWhen { errors -> retryDelay(errors) }
}
