package prefs

import com.f2prateek.rx.preferences2.Preference
import storage.changeSet

/** Changes a stored set of strings in place: the action edits a copy, which is stored. */
object PreferenceUpdater {
    fun update(preference: Preference<Set<String>>, action: (MutableSet<String>) -> Unit) =
        preference.changeSet(action)
}
