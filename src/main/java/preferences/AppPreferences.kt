/*
 * Wraps one SharedPreferences file in a single RxSharedPreferences and hands out PreferenceEntry
 * objects, each delegating to the library's Preference for one key. Every alias funnels into one
 * of a few builders: int, long, boolean, string, string-set or object. So a key read through two
 * aliases with the same default behaves the same.
 */
package preferences

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import prefs.PreferenceEntry

/**
 * The app's settings file. Each key is read and written through a PreferenceEntry; numbers take
 * (default, key), the others (key, default), as the callers pass them. The stores name the same
 * entries in several ways (intEntry, getInt, intPreference...); each form is here.
 */
open class AppPreferences(val sharedPreferences: SharedPreferences) {

    /**
     * Created once per instance, so every entry handed out shares this one RxSharedPreferences and
     * its change notifications for the file.
     */
    private val rxPreferences = RxSharedPreferences.create(sharedPreferences)

    fun rxPreferences(): RxSharedPreferences = rxPreferences

    fun intEntry(default: Int, key: String) = PreferenceEntry(rxPreferences.getInteger(key, default))

    fun longEntry(default: Long, key: String) = PreferenceEntry(rxPreferences.getLong(key, default))

    fun booleanEntry(key: String, default: Boolean) = PreferenceEntry(rxPreferences.getBoolean(key, default))

    /**
     * Takes no default from the caller: an unset key reads back as the empty string.
     */
    fun stringEntry(key: String) = PreferenceEntry(rxPreferences.getString(key, ""))

    fun entry(key: String) = stringEntry(key)

    /**
     * The serializer converts T to and from the stored string; default is what get() returns while
     * the key is unset.
     */
    fun <T : Any> entry(key: String, default: T, serializer: Preference.Converter<T>) =
        PreferenceEntry(rxPreferences.getObject(key, default, serializer))

    fun <T : Any> objectPreference(key: String, default: T, serializer: Preference.Converter<T>) = entry(key, default, serializer)

    fun <T : Any> getObject(key: String, default: T, serializer: Preference.Converter<T>) = entry(key, default, serializer)

    fun getInt(default: Int, key: String) = intEntry(default, key)

    fun getLong(default: Long, key: String) = longEntry(default, key)

    fun getBoolean(key: String, default: Boolean) = booleanEntry(key, default)

    /**
     * Unlike the other types, string sets have no separate builder; setPref and stringSetPref both
     * come here.
     */
    fun getStringSet(key: String, default: Set<String>) = PreferenceEntry(rxPreferences.getStringSet(key, default))

    fun intPreference(default: Int, key: String) = intEntry(default, key)

    fun longPref(default: Long, key: String) = longEntry(default, key)

    fun longPreference(default: Long, key: String) = longEntry(default, key)

    fun booleanPreference(key: String, default: Boolean) = booleanEntry(key, default)

    fun stringPref(key: String) = stringEntry(key)

    fun stringSetPref(key: String, default: Set<String>) = getStringSet(key, default)

    fun setPref(key: String, default: Set<String>) = getStringSet(key, default)

    fun boolPref(key: String, default: Boolean) = booleanEntry(key, default)

    fun booleanPref(key: String, default: Boolean) = booleanEntry(key, default)

    /**
     * Overloaded by arity: with a Boolean default this gives a boolean entry, while the
     * one-argument form below gives a string entry.
     */
    fun preference(key: String, default: Boolean) = booleanEntry(key, default)

    fun preference(key: String) = stringEntry(key)

    fun intPref(default: Int, key: String) = intEntry(default, key)
}
