/*
 * Serves the features repository for id 0 and the billing manager for id 1 from MainComponent,
 * each null-checked.
 */
package app.inject

import dagger.internal.Preconditions
import app.di4.MainComponent
import app.di7.AppModule
import session.SessionStore
import javax.inject.Provider

class DependencyProvider(
    val component: Any,
    val id: Int
) : Provider<Any> {
    override fun get(): Any =
        when (id) {
            0 -> {
                val repository = (component as MainComponent).featuresRepository
                Preconditions.checkNotNullFromComponent(repository)
                repository
            }
            1 -> {
                val billingManager = (component as MainComponent).billingManager
                Preconditions.checkNotNullFromComponent(billingManager)
                billingManager
            }
            else -> {
                // The cast only checks that component is an AppModule; the returned tracker comes
                // from SessionStore, not from the module.
                component as AppModule
                SessionStore.sessionTracker
            }
        }
}
