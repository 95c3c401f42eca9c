package app.storage

import android.content.Context
import preferences.AppPreferences

/**
 * A named settings file (first-time-use flags, wordle and event task state): AppPreferences over
 * its own SharedPreferences, with the entry names these stores use.
 */
open class FtueStorage(context: Context, name: String) :
    AppPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE)) {

    fun intPreference(default: Int, key: String) = intEntry(default, key)

    fun longPref(default: Long, key: String) = longEntry(default, key)

    fun booleanPreference(key: String, default: Boolean) = booleanEntry(key, default)

    fun stringPref(key: String) = stringEntry(key)

    fun stringSetPref(key: String, default: Set<String>) = getStringSet(key, default)
}
