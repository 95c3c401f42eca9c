/*
 * Provider keyed by kind: 0 returns the FreeBonusDialog's arg_product_id argument, throwing if it
 * is absent; other kinds return the component's league manager, throwing if it is null.
 */
package di.providers

import app.di4.MainComponent
import javax.inject.Provider

class ProductIdProvider(private val owner: Any, private val kind: Int) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> (owner as FreeBonusFragmentHolder).fragment.requireArguments()
                .getString("arg_product_id")!!
            else -> {
                val leagueManager = (owner as MainComponent).leagueManager()
                dagger.internal.Preconditions.checkNotNullFromComponent(leagueManager)
                leagueManager
            }
        }
    }
}
