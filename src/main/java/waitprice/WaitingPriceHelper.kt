package waitprice

import app.shop2.ShopRepository
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.shop.ShopProductChecker

/**
 * What a campaign screen needs while it waits for product prices: the shop, the fullscreen loader
 * shown meanwhile and the product check. ActivityModule.provideInteractor builds one per activity
 * component; CampaignHandler and InAppScreenController hold it.
 */
class WaitingPriceHelper(
    val shopRepository: ShopRepository,
    val fullscreenLoaderManager: FullscreenLoaderController,
    val downloadProductsInteractor: ShopProductChecker,
)
