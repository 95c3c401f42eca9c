/*
 * Logs a fixed debug message on each call and ignores the map.
 */
package app.sync

object ProgressDownloadLogger : (Map<String, Any?>) -> Unit {
    override fun invoke(map: Map<String, Any?>) {
        logging.Logger.d("Progress is downloaded")
    }
}
