/*
 * Singleton FtueStorage subclass bound to a given context and preferences name.
 */
package app.di2

import android.content.Context
import javax.inject.Singleton
import app.storage.FtueStorage

@Singleton
class AppPrefs(
    context: Context,
    prefsName: String
) : FtueStorage(context, prefsName)
