package app.purchase

import android.content.Context
import sdk.data.FileStorage

/**
 * Adds no behaviour of its own; the subdirectory and file name come from the caller.
 */
internal class PurchaseRecordStore(
    context: Context,
    subDirectory: String,
    fileName: String
) : FileStorage(context, subDirectory, fileName)
