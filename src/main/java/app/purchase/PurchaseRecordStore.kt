package app.purchase

import android.content.Context
import sdk.data.FileStorage
import sdk.data.JsonUtils

/**
 * Adds no behaviour of its own; the subdirectory and file name come from the caller.
 */
internal class PurchaseRecordStore(
    context: Context,
    subDirectory: String,
    fileName: String
) : FileStorage(context, subDirectory, fileName) {

    /** The records saved with writeAll (one JSON array); none when the file is empty or unreadable. */
    fun loadRecords(): List<PurchaseRecord> =
        readText()?.takeIf { it.isNotBlank() }
            ?.let { JsonUtils.getGson().fromJson(it, Array<PurchaseRecord>::class.java)?.toList() }
            ?: emptyList()
}
