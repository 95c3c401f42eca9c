// Stand-in for Play Core's InstallState (the Play in-app update service is not here).
package com.google.android.play.core.install

class InstallState(
    private val installStatus: Int,
    private val bytesDownloaded: Long,
    private val totalBytesToDownload: Long,
    private val installErrorCode: Int
) {
    fun installStatus() = installStatus
    fun bytesDownloaded() = bytesDownloaded
    fun totalBytesToDownload() = totalBytesToDownload
    fun installErrorCode() = installErrorCode
}
