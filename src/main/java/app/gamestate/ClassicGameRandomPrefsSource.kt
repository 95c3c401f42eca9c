/*
 * Preference-backed statistics for the classic random mode. Its keys are built from the prefix,
 * and it adds two stored zone slots that `GameStateSerializer` reads and writes.
 */
package app.gamestate

import app.game.PrefsGameStatistics
import game.logic.classic.PointsZone
import prefs.PreferenceEntry
import preferences.AppPreferences
import app.support.ValueHolder
import javax.inject.Inject

class ClassicGameRandomPrefsSource @Inject constructor(
    override val prefs: AppPreferences
) : PrefsGameStatistics() {
    override val prefix = "classic_random"

    override val prefsBackend = prefs

    /**
     * Defaults to an empty holder, so an unset key reads back as a null zone, not as a missing
     * value.
     */
    val currentZone: PreferenceEntry<ValueHolder<PointsZone?>> = prefs.objectPreference(
        key = prefixKey("curr_zone"),
        default = ValueHolder(null),
        serializer = GameStateSerializer
    )

    /**
     * Uses the same serializer and null default as `currentZone`.
     */
    val nextZone: PreferenceEntry<ValueHolder<PointsZone?>> = prefs.objectPreference(
        key = prefixKey("next_zone"),
        default = ValueHolder(null),
        serializer = GameStateSerializer
    )
}
