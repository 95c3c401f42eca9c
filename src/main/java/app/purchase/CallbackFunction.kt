/*
 * Serves as the success callback for a purchase-verification request. It clears the record's
 * in-flight mark and, when the response reports success, drops the record from the pending list
 * and saves the remaining list.
 */
package app.purchase

import android.util.Log
import com.talvotix.sdk.network.model.VerifyPurchaseResponse
import com.talvotix.sdk.network.model.success
import sdk.data.TalvotixLog

// kind 0 handles a verify-purchase response; any other kind inserts `second` into a list at index `first`.
internal class CallbackFunction(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val response = p1 as VerifyPurchaseResponse
                val record = first as PurchaseRecord
                val message = "uploadRecord() : Success record=$record"
                if (TalvotixLog.isEnabled) {
                    Log.d("[Talvotix]", message)
                }

                val manager = second as PurchaseManager
                // The in-flight mark is cleared whatever the result, so a record whose
                // verification did not succeed stays pending and is sent again by a later
                // verifyPendingRecords call.
                manager.uploadingRecords.remove(record)
                if (response.success) {
                    manager.pendingRecords.remove(record)
                    manager.saveRecords()
                }
            }
            else -> (p1 as MutableList<Any?>).add(first as Int, second)
        }
    }
}
