/*
 * Singleton FtueStorage subclass for the given context and preferences name.
 */
package app.di2

import android.content.Context
import javax.inject.Singleton
import app.storage.FtueStorage

@Singleton
class TleTasksPrefs(
    context: Context,
    prefsName: String
) : FtueStorage(context, prefsName)
