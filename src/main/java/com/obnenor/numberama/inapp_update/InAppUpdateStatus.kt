package com.obnenor.numberama.inapp_update

/**
 * Statuses GoogleInAppUpdateManager emits: download progress in bytes, an update already in
 * progress, or no update for the requested type.
 */
sealed class InAppUpdateStatus {
    data class Progress(val bytesDownloaded: Long, val totalBytes: Long) : InAppUpdateStatus()
    data class DeveloperTriggered(val updateType: Int) : InAppUpdateStatus()
    data class NotAvailable(val updateType: Int) : InAppUpdateStatus()
}
