package app.state

import preferences.AppPreferences
import prefs.PreferenceEntry
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FullnessRepository @Inject constructor(
    private val appPreferences: AppPreferences
) {

    fun createFullness(): PreferenceEntry<Float> {
        val field = appPreferences.rxPreferences().getFloat("random_field_fullness", 0.5f)
        return PreferenceEntry(field)
    }
}
