/*
 * A FileStorage for one directory and file name that adds no behaviour of its own.
 */
package app.analytics

import android.content.Context
import sdk.data.FileStorage

class EventStorage(
    context: Context,
    dirName: String,
    fileName: String,
) : FileStorage(context, dirName, fileName)
