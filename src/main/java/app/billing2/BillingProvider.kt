/*
 * Supplies objects through Provider.get according to kind: kind 0 resolves the repository provider
 * and returns a new BillingStabilityMarker, and any other kind returns the sync manager from a
 * MainComponent.
 */
package app.billing2

import app.state.FullnessRepository as DevSettingsRepository
import app.di4.MainComponent
import dagger.internal.Preconditions
import javax.inject.Provider

class BillingProvider(val source: Any, val kind: Int) : Provider<Any> {
    override fun get(): Any {
        when (kind) {
            0 -> {
                // The repository is resolved only to make sure it is present.
                (source as Provider<*>).get() as DevSettingsRepository
                return BillingStabilityMarker()
            }
            else -> {
                val repository = (source as MainComponent).syncManager
                // Throws if the component returns null for the sync manager.
                Preconditions.checkNotNullFromProvides(repository)
                return repository
            }
        }
    }
}
