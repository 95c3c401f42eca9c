/*
 * Wraps AppPreferences so the game notification services can read and write stored values.
 */
package com.obnenor.numberama.notifications.game

import preferences.AppPreferences
import javax.inject.Inject

class GameNotificationsPrefs @Inject constructor(val preferences: AppPreferences)
