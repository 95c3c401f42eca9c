/*
 * Supplies PrefsGameStatistics with the prefix "classic" and with the injected AppPreferences as
 * its preferences backend.
 */
package di.game

import app.game.PrefsGameStatistics
import preferences.AppPreferences
import javax.inject.Inject

class ClassicGameMode @Inject constructor(
    prefs: AppPreferences,
): PrefsGameStatistics() {

    override val prefix = "classic"

    override val prefsBackend = prefs
}
