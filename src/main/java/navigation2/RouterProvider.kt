/*
 * Each call to get asks ciceroneProvider for the holder again and returns the ScreenRouter it
 * holds. Dagger's Preconditions checks that this router is not null.
 */
package navigation2

import app.navigation.ScreenRouter
import dagger.internal.Preconditions
import javax.inject.Provider
import navigation.ValueHolder

class RouterProvider(val module: NavigationModule, val ciceroneProvider: Provider<ValueHolder<ScreenRouter>>) :
    Provider<ScreenRouter> {
    override fun get(): ScreenRouter {
        val cicerone = ciceroneProvider.get()
        val router = cicerone.value
        Preconditions.checkNotNull(router)
        return router
    }
}
