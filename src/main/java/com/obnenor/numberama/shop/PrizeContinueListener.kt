package com.obnenor.numberama.shop

import app.inapp.GrantRewardInteractor
import app.shop.ShopProduct
import app.shop.toProductIds
import app.shop2.ShopRepository
import com.obnenor.numberama.free_bonus.RewardsWatchesManager
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The shop's products as list items: prices from the stored product infos (updated as they change)
 * and rewarded items with the videos still to watch.
 */
class PrizeContinueListener @Inject constructor(
    val checker: ShopRepository,
    val rewardProgress: RewardsWatchesManager,
    val rewards: GrantRewardInteractor,
    val shopItemsBuilder: ShopItemsBuilder,
) {
    fun observe(products: List<ShopProduct>): Observable<List<ShopListItem>> =
        checker.observeProductInfos(ArrayList(products.toProductIds()))
            .map { infos -> shopItemsBuilder.buildShopItems(products, infos, rewardProgress.loadWatches()) }
}
