package app.storage

import android.content.Context
import preferences.AppPreferences

/**
 * A named settings file (first-time-use flags, wordle and event task state): AppPreferences over
 * its own SharedPreferences.
 */
open class FtueStorage(context: Context, name: String) :
    AppPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE))
