package app.purchase

import android.util.Log
import sdk.data.TalvotixLog

/**
 * A failed purchase verification: the record leaves the uploading list but stays pending, so the
 * next verifyPendingRecords sends it again. kind 1 is the verify-purchase upload (the only one).
 */
internal class ErrorCallback(
    private val manager: PurchaseManager,
    private val record: PurchaseRecord,
    private val kind: Int,
    private val authorization: Any?,
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        if (TalvotixLog.isEnabled) {
            Log.e("[Talvotix]", "uploadRecord() : Failed record=$record", error as? Throwable)
        }
        manager.uploadingRecords.remove(record)
    }
}
