/*
 * Represents update states as a closed set: in progress, not available, or download progress in
 * bytes.
 */
package com.obnenor.numberama.inapp_update

sealed class UpdateStatus {
    data class UpdateInProgress(val updateType: Int) : UpdateStatus()

    data class UpdateNotAvailable(val updateType: Int) : UpdateStatus()

    data class UpdateDownloadProgress(val bytesDownloaded: Long, val totalBytesToDownload: Long) :
        UpdateStatus()
}
