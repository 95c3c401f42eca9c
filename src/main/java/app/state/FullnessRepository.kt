package app.state

import preferences.AppPreferences
import prefs.PreferenceEntry
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FullnessRepository @Inject constructor(
    val appPreferences: AppPreferences
) {

    fun createFullness(): PreferenceEntry<Float> {
        val field = appPreferences.rxPreferences().getFloat("random_field_fullness", 0.5f)
        return PreferenceEntry(field)
    }

    /** Seconds the game timer adds per real second: a dev setting, 1 in normal play. */
    fun getTimerTickIntervalSec(): Int = appPreferences.intPreference(1, "timer_tick_interval").get()

    /** The same preferences; the dev settings read their flags through either name. */
    val preferences: AppPreferences get() = appPreferences

    /** Dev setting: rewards are granted at once, without a video. */
    val skipReward: Boolean get() = appPreferences.booleanEntry("skip_rewards", false).get()
}
