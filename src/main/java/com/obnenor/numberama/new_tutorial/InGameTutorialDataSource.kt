/*
 * Wraps the injected AppPreferences that TutorialStepsRepository uses for its finish flags.
 */
package com.obnenor.numberama.new_tutorial

import preferences.AppPreferences
import javax.inject.Inject

class InGameTutorialDataSource @Inject constructor(
    val prefs: AppPreferences
)
