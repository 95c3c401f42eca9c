/*
 * Downloads a video into a temp file in the cache directory and reads its duration with
 * MediaMetadataRetriever. It stores the duration on the controller and points the video view at
 * the local file before posting a callback. A failed download sets controller.u, reports
 * abortedDownload through controller.b and deletes the file. The url parameter only names the temp
 * file, while videoUrl is what gets downloaded.
 */
package app.player

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import com.ironsource.L0_2
import java.io.File
import java.io.FileInputStream
import jp.obvanex.sdk.android.v2.advideoview.VideoViewWrapper
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.player.PlayerEventController
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import kotlin.jvm.internal.Ref
import unnamed.FileDownloader

class VideoDurationTask(
        private val url: String,
        private val controller: PlayerEventController,
        private val videoUrl: String,
        private val videoView: VideoViewWrapper,
        private val outerCallbacks: `PlayerEventController$webViewCallbacks$1`,
        private val callbackId: Ref.ObjectRef<String>,
        private val result: Ref.ObjectRef<String>
    ) : Runnable {

        override fun run() {
            var videoDuration: Long = 0

            val parsedUri = Uri.parse(url)
            val fileName = parsedUri.lastPathSegment ?: "temp_video"
            // createTempFile needs a prefix of at least three characters, hence padEnd; for
            // example, a segment "a" becomes "a__".
            val tempFile = File.createTempFile(fileName.padEnd(3, '_'), ".mp4", controller.a.cacheDir)

            try {
                FileDownloader.download(videoUrl, controller.o, tempFile)
            } catch (e: Exception) {
                controller.u = true
            }

            // The check reads controller.u rather than a local flag, so a u that is already true
            // before this run also aborts it.
            if (controller.u) {
                val errorCode = ErrorCode.abortedDownload
                controller.b.a(errorCode)
                tempFile.delete()
                return
            }

            val retriever = MediaMetadataRetriever()
            try {
                FileInputStream(tempFile).use { fis ->
                    retriever.setDataSource(fis.fd)
                    val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    // A missing duration key leaves the value at 0; otherwise the value is in
                    // milliseconds.
                    videoDuration = durationStr?.toLong() ?: 0L
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                Log.e("VideoDuration", "Failed to retrieve video duration: ${e.message}")
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("VideoDuration", "Unexpected error: ${e.message}")
            } finally {
                retriever.release()
            }

            // If reading the metadata fails, videoDuration is still 0, and the playback setup and
            // the callback continue regardless.
            controller.t = videoDuration
            videoView.setVideoURI(Uri.fromFile(tempFile))

            controller.w.post(L0_2(outerCallbacks, callbackId, 1, result))
        }
    }
