package prefs

import com.f2prateek.rx.preferences2.Preference

/**
 * One stored setting: reads, writes and observes a single key of AppPreferences.
 */
class PreferenceEntry<T>(private val preference: Preference<T>) : Preference<T> by preference
