/*
 * Chooses a dependency by id. Ids 0 to 2 return the league manager, league repository and
 * repository from a MainComponent. Any other id treats the held object as an AppModule and builds
 * a ThemeRepository over its app.
 */
package app.di.providers

import app.di4.MainComponent
import app.di7.AppModule
import app.theme.ThemeRepository
import javax.inject.Provider

class ContextProvider(private val provider: Any, private val id: Int) : Provider<Any> {

    override fun get(): Any = when (id) {
        0 -> {
            val component: MainComponent = provider as MainComponent
            val leagueManager = component.leagueManager()
            dagger.internal.Preconditions.checkNotNullFromComponent(leagueManager)
            leagueManager
        }
        1 -> {
            val component = provider as MainComponent
            // Unlike ids 0 and 2, this value is returned without the null check.
            component.leagueRepository()
        }
        2 -> {
            val component = provider as MainComponent
            val repository = component.repository()
            dagger.internal.Preconditions.checkNotNullFromComponent(repository)
            repository
        }
        else -> {
            val module = provider as AppModule
            // A new ThemeRepository is constructed on each get call with this id.
            ThemeRepository(module.app)
        }
    }
}
