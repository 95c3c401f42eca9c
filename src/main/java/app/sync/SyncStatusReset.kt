/*
 * An action that pushes a default, all-false SyncStatus to the owner's loadingState.
 */
package app.sync

class SyncStatusReset(private val owner: StateSyncManager) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        owner.loadingState.onNext(SyncStatus())
    }
}
