package prefs

import com.f2prateek.rx.preferences2.Preference

/** A stored value read with get() and replaced with set(); every PreferenceEntry is one. */
typealias MutableRef<T> = Preference<T>
