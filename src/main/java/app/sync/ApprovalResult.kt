package app.sync

/**
 * The user's answer to restoring cloud progress (StateSyncManager.restoreState): Approved restores
 * the fetched state, Denied keeps the local one, Skipped drops a pending restore.
 */
enum class ApprovalResult {
    Approved,
    Denied,
    Skipped,
}
