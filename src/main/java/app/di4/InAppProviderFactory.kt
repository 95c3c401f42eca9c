package app.di4

import app.billing2.BillingManager
import app.billing2.PurchaseTracker
import config.ConfigRepository
import di.game.GameStateRepositoryImpl
import app.gamestate.LocalStore
import app.di.TetrisGameRepository
import tracking.PurchaseAnalyticsTracker
import javax.inject.Provider

/**
 * One class serves two providers. The public constructor used sets kind, and get() branches on it.
 */
class InAppProviderFactory private constructor(
    val kind: Int,
    val owner: Any,
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>
) : Provider<Any> {

    /**
     * Kind 0: analytics must supply a BillingManager and repository a PurchaseAnalyticsTracker.
     */
    constructor(server: ActivityModule, analytics: Provider<BillingManager>, repository: DependencyModules.PurchaseFlow):
        this(0, server, analytics, repository)

    /**
     * Arguments are reordered. owner holds the InAppModule, the first provider the ConfigModule,
     * the second the StorageModule.
     */
    constructor(configRepositoryModule: DependencyModules.ConfigModule, p: DependencyModules.StorageModule, tetrisGameRepository: DependencyModules.InAppModule):
        this(1, tetrisGameRepository, configRepositoryModule, p)


    // Kind 0 builds the purchase tracker, kind 1 the config repository
    override fun get(): Any {
        // Any kind other than 1 builds a PurchaseTracker.
        return when (kind) {
            1 -> {
                // owner must itself be a Provider here. A module yielding another type fails with
                // ClassCastException.
                ConfigRepository(
                    firstProvider.get() as GameStateRepositoryImpl,
                    secondProvider.get() as LocalStore,
                    (owner as Provider<*>).get() as TetrisGameRepository,
                )
            }

            else -> {
                // These casts throw ClassCastException if a provider yields a different type.
                val p = firstProvider.get()
                val billingManager = p as BillingManager
                val p1 = secondProvider.get()
                val repository = p1 as PurchaseAnalyticsTracker
                PurchaseTracker(
                    billingManager, repository
                )

            }

        }
    }


}
