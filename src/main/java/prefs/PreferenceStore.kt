package prefs

import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Observable

/**
 * Typed access to one SharedPreferences file; a preference's values emit the stored value on
 * subscription and again after each change.
 */
class PreferenceStore(val sharedPreferences: SharedPreferences) {
    inner class BoolPref(private val key: String, private val default: Boolean) {
        fun get(): Boolean = sharedPreferences.getBoolean(key, default)

        fun put(value: Boolean) {
            sharedPreferences.edit().putBoolean(key, value).apply()
        }

        val values: Observable<Boolean>
            get() = Observable.create { emitter ->
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
                    if (changed == key) emitter.onNext(get())
                }
                // SharedPreferences holds its listeners weakly: the live ones are kept here.
                liveListeners.add(listener)
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                emitter.setCancellable {
                    sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
                    liveListeners.remove(listener)
                }
                emitter.onNext(get())
            }
    }

    fun getBoolean(key: String, default: Boolean) = BoolPref(key, default)

    fun boolPref(key: String, default: Boolean) = BoolPref(key, default)

    private companion object {
        val liveListeners: MutableSet<SharedPreferences.OnSharedPreferenceChangeListener> =
            java.util.Collections.synchronizedSet(HashSet())
    }
}
