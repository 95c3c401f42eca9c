package app.di4

import app.billing2.BillingManager
import app.billing2.PurchaseTracker
import config.ConfigRepository
import di.game.GameStateRepositoryImpl
import app.gamestate.LocalStore
import app.di.TetrisGameRepository
import app.shop.purchase.PurchaseFlow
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
     * Kind 0: analytics must supply a BillingManager and repository the PurchaseFlow.
     */
    constructor(server: ActivityModule, analytics: Provider<BillingManager>, repository: Provider<PurchaseFlow>):
        this(0, server, analytics, repository)

    /**
     * Arguments are reordered. owner holds the tetris repository, the first provider the classic
     * game repository, the second the random game store.
     */
    constructor(configRepositoryModule: Provider<GameStateRepositoryImpl>, p: Provider<LocalStore>, tetrisGameRepository: Provider<TetrisGameRepository>):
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
                val repository = p1 as PurchaseFlow
                PurchaseTracker(
                    billingManager, repository
                )

            }

        }
    }


}
