/*
 * Provides objects by id. Id 0 returns the MainComponent's classicGameNineteenRepository and id 1
 * its campaigns interactor, each checked for null. Any other id builds a new AppPrefs named
 * tle_info_prefs.
 */
package app.di.providers

import android.app.Application
import app.di2.AppPrefs
import app.di4.MainComponent
import javax.inject.Provider

class StorageProvider(private val provider: Any, private val id: Int) : Provider<Any> {

    override fun get(): Any = when (id) {
        0 -> {
            val component: MainComponent = provider as MainComponent
            val repository = component.classicGameNineteenRepository
            dagger.internal.Preconditions.checkNotNullFromComponent(repository)
            repository
        }
        1 -> {
            val component = provider as MainComponent
            val interactor = component.campaignsInteractor
            dagger.internal.Preconditions.checkNotNullFromComponent(interactor)
            interactor
        }
        else -> {
            // For the fallback id, the held object is itself a Provider, asked for the Application
            // on every call.
            val app = (provider as Provider<*>).get() as Application
            AppPrefs(app, "tle_info_prefs")
        }
    }
}
