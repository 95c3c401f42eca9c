/*
 * Keeps tetris stats in the shared preference store under their own prefix.
 */
package app.di

import app.game.data.GameStatsPrefs
import preferences.AppPreferences
import javax.inject.Inject

class TetrisPrefsDataSource @Inject constructor(
    prefs: AppPreferences
) : GameStatsPrefs(prefs) {
    override val prefix = "tetris_random"
}
