/*
 * Builds a fresh object on every get, choosing the type by id and casting the wrapped provider's
 * value to the constructor's argument type.
 */
package app.di2

import android.app.Application
import com.obnenor.numberama.free_bonus.RewardsWatchesManager
import com.obnenor.numberama.new_tutorial.TutorialStepsMapper
import javax.inject.Provider
import preferences.AppPreferences
import app.resources.ResourceProvider

internal class ProviderFactory<T : Any>(private val provider: Provider<*>, val id: Int) : Provider<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Ids 0 and 1 are fixed; any other id, including negatives, yields a TutorialStepsMapper.
        return when(id) {
            0 -> TleTasksPrefs(provider.get() as Application, "tle_tasks_prefs") as T
            1 -> RewardsWatchesManager(provider.get() as AppPreferences) as T
            else -> TutorialStepsMapper(provider.get() as ResourceProvider) as T
        }
    }

}
