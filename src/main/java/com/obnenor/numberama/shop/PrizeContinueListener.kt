package com.obnenor.numberama.shop

import app.inapp.GrantRewardInteractor
import app.shop.ShopProduct
import app.shop.ShopReward
import app.shop.toProductIds
import app.shop2.ShopRepository
import com.obnenor.numberama.free_bonus.RewardsWatchesManager
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The shop's products as list items: prices from the stored product infos (updated as they change)
 * and rewarded items with the videos still to watch (updated after each video).
 */
class PrizeContinueListener @Inject constructor(
    val checker: ShopRepository,
    val rewardProgress: RewardsWatchesManager,
    val rewards: GrantRewardInteractor,
    val shopItemsBuilder: ShopItemsBuilder,
) {
    fun observe(products: List<ShopProduct>): Observable<List<ShopListItem>> =
        Observable.combineLatest(
            checker.observeProductInfos(ArrayList(products.toProductIds())),
            // The stored watches now and after each video (every reward's count is one stored map).
            rewardProgress.observeWatchesCount(ShopReward(null, null, null, null, null, false)).map { rewardProgress.loadWatches() }
        ) { infos, watches -> shopItemsBuilder.buildShopItems(products, infos, watches) }
}
