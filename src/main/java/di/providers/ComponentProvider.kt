/*
 * Provider keyed by kind: 0 returns the component's talvotix client, 1 its connectivity manager,
 * and any other the shop opened source. That source maps the stored int to an enum ordinal: 99 or
 * any other out-of-range index gives UNKNOWN, and a missing key reads as 0, the first value.
 */
package di.providers

import app.di4.MainComponent
import analytics.ShopOpenedSource
import app.shop.ui.ShopFragmentHolder
import javax.inject.Provider

class ComponentProvider(private val owner: Any, private val kind: Int) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> {
                // The client is passed to checkNotNullFromComponent before being returned.
                val talvotixClient = (owner as MainComponent).talvotix
                dagger.internal.Preconditions.checkNotNullFromComponent(talvotixClient)
                talvotixClient
            }
            1 -> (owner as MainComponent).getConnectivityManager()
            else -> (owner as ShopFragmentHolder).fragment.requireArguments()
                .getInt("ShopOpenedSource")
                .let { ShopOpenedSource.values().getOrNull(it) } ?: ShopOpenedSource.UNKNOWN
        }
    }
}
