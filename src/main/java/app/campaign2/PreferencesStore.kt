/*
 * A FileStorage bound to a given context, subdirectory and data directory.
 */
package app.campaign2

import android.content.Context
import sdk.data.FileStorage

class PreferencesStore(
    context: Context,
    subDirectory: String,
    dataDir: String
) : FileStorage(context, subDirectory, dataDir)
