package app.sync

class SyncStatusReset(private val owner: StateSyncManager) : Fe.a_2 {
    override fun run() {
        owner.loadingState.onNext(SyncStatus())
    }
}
