package app.shop2

import app.di7.AppModule
import lifecycle.ForegroundHolder
import preferences.AppPreferences

import javax.inject.Provider

// id 0 builds the shop badge store from a preferences provider,
// any other id hands out the foreground manager for the given module.
class ShopDependencyProvider(
    val dependency: Any,
    val id: Int
) : Provider<Any> {
    override fun get(): Any {
        return when (id) {
            // The dependency must be a Provider of AppPreferences; each call builds a new store.
            0 -> ShopBadgeStore((dependency as Provider<*>).get() as AppPreferences)
            else -> {
                // This cast throws unless the dependency is an AppModule, but its value is never
                // used.
                dependency as AppModule
                ForegroundHolder.foregroundManager
            }
        }
    }
}
