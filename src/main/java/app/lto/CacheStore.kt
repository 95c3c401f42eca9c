/*
 * File-backed storage that passes context, subdirectory and file name unchanged to FileStorage.
 */
package app.lto

import android.content.Context
import sdk.data.FileStorage

internal class CacheStore(context: Context, subDirectory: String, fileName: String) : FileStorage(context, subDirectory, fileName)
