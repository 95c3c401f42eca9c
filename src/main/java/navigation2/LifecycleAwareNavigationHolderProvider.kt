/*
 * Each call to get fetches a fresh holder from ciceroneProvider and wraps that router's
 * navigationHolder in a new LifecycleAwareNavigationHolder. The module is stored but is not read
 * here.
 */
package navigation2

import app.navigation.ScreenRouter
import com.obnenor.numberama.app.navigation.LifecycleAwareNavigationHolder
import javax.inject.Provider
import navigation.ValueHolder

class LifecycleAwareNavigationHolderProvider(val module: NavigationModule, val ciceroneProvider: Provider<ValueHolder<ScreenRouter>>) :
    Provider<LifecycleAwareNavigationHolder> {
    override fun get(): LifecycleAwareNavigationHolder {
        val cicerone = ciceroneProvider.get()
        return LifecycleAwareNavigationHolder(cicerone.value.navigationHolder)
    }
}
