/*
 * Preference file behind the counter stores; keys join the event and counter key with a dot, e.g.
 * "open.global_clicks".
 */
package app.counters

import android.content.Context
import prefs.PrefsStorage

/**
 * Shared base for counter storage preferences.
 */
open class CounterPreferences(
    context: Context,
    fileName: String
) : PrefsStorage(context, fileName) {
    open fun eventKey(event: String, counter: String): String = "$event.$counter"

    val prefs get() = sharedPreferences
}
