/*
 * Supplies a WaitingPriceHelper by resolving the shop repository, fullscreen loader controller and
 * ShopProductChecker providers and passing the values to ActivityModule.provideInteractor.
 */
package app.di4

import app.shop2.ShopRepository
import waitprice.WaitingPriceHelper
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.shop.ShopProductChecker

class ShopInteractorFactory(
    private val module: ActivityModule,
    private val shopRepository: javax.inject.Provider<ShopRepository>,
    private val fullscreenLoaderManager: javax.inject.Provider<FullscreenLoaderController>,
    downloadProductsInteractor: javax.inject.Provider<ShopProductChecker>,
) : javax.inject.Provider<WaitingPriceHelper> {
    /**
     * The ShopProductChecker provider is kept as given, so a checker is
     * obtained on every get().
     */
    private val downloadProductsInteractor: javax.inject.Provider<ShopProductChecker> = downloadProductsInteractor

    /**
     * Nothing is cached here; every call goes to the module. Whether callers share a helper
     * depends on provideInteractor and on the scopes of the providers.
     */
    override fun get(): WaitingPriceHelper {
        return module.provideInteractor(
            shopRepository = this.shopRepository.get(),
            fullscreenLoaderManager = this.fullscreenLoaderManager.get(),
            downloadProductsInteractor = this.downloadProductsInteractor.get()
        )
    }
}
