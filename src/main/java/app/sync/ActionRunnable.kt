package app.sync

class ActionRunnable(
    private val payload: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> resetState(payload as StateSyncManager)
            // The other kinds ran ad SDK internals (R8 lambda group), which are not built.
            else -> Unit
        }
    }

    private fun resetState(owner: StateSyncManager) {
        owner.userSession.preferences.entry("sub_user").set("")
        owner.userSession.preferences.entry("sync_tag").set("")
    }
}
