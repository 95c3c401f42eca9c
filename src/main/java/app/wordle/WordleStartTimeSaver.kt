package app.wordle

import remoteconfig.FeaturesRepository
import com.obnenor.numberama.wordle.model.WordleFeatures

/**
 * Copies remote feature values into local preferences on each call; the Unit argument is ignored.
 */
class WordleStartTimeSaver(val model: WordleFeatures) :
    Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        val localsEnabled = model.featuresRepository.wordleLocalsEnabled
        model.settings.dataSource.prefs.booleanPreference("wordle_locals_enabled", false).set(localsEnabled)
        val startTimeConfig =
            model.featuresRepository.getConfig()["wordle_game_start_time"]
        // A value that is absent or not a number becomes null and triggers the fallback.
        val hour = (startTimeConfig["hour"] as? Number)?.toInt()
        val minute = (startTimeConfig["minute"] as? Number)?.toInt()
        // Falls back to the default start time unless both parts are configured
        val startTime = if (minute != null && hour != null) {
            Pair(hour, minute)
        } else {
            FeaturesRepository.defaultPresentPair
        }
        val h = startTime.first
        val m = startTime.second
        val store = model.settings.dataSource
        store.prefs.intPreference(0, "wordle_start_hours").set(h)
        store.prefs.intPreference(0, "wordle_start_minutes").set(m)
    }
}
