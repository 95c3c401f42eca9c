/*
 * Wraps the AppPreferences from its provider in a new PreferencesRepository on every get(). No
 * other state is kept.
 */
package app.di7

import preferences.AppPreferences
import app.settings.PreferencesRepository
import javax.inject.Provider

class PreferencesRepositoryFactory(
    private val module: AppModule,
    private val preferences: Provider<AppPreferences>
) : Provider<PreferencesRepository> {
    override fun get(): PreferencesRepository {
        val preferences = preferences.get()
        return PreferencesRepository(preferences)
    }

}
