/*
 * Writes the manager's current pending records to its file store when run as a Callable.
 */
package app.purchase

import java.util.concurrent.Callable

internal class SaveRecordsTask(
    private val manager: PurchaseManager,
) : Callable<Unit> {
    override fun call() {
        manager.recordStore.value
            .writeAll(PurchaseRecord::class.java, manager.pendingRecords)
    }
}
