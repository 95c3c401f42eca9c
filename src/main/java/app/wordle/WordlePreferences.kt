/*
 * FtueStorage for Wordle, opened under the name "wordle_prefs".
 */
package app.wordle

import android.app.Application
import app.storage.FtueStorage
import javax.inject.Inject

class WordlePreferences @Inject constructor(
    app: Application
) : FtueStorage(app, "wordle_prefs")
