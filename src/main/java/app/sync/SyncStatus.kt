package app.sync

/**
 * An immutable pair of sync flags, synchronizing and approval required, both false by default.
 */
data class SyncStatus(
    val isSynchronizing: Boolean = false,
    val isApprovalRequired: Boolean = false
)
