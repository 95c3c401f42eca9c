/*
 * Checks the list that the shop turns its products into, built from the app graph's parts without
 * any screen. A price stored under the product's info key becomes the in-app item's cost. A count
 * of watches recorded against a rewarded reward sets how many videos are still left to watch. Each
 * observe call is read for its first emission only.
 */
package com.obnenor.numberama.shop

import app.inapp.GrantRewardInteractor
import app.inapp.ItemDecor
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.shop.ShopReward
import com.obnenor.numberama.app.App
import com.obnenor.numberama.free_bonus.RewardsWatchesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShopItemsTest {

    @Test
    fun shopListsPacksAtTheirStoredPriceAndRewardedPacksWithTheVideosStillToWatch() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val hints = ShopReward(hints = 5, undos = null, bombs = null, swaps = null, addNumbers = null, hasNoAds = false)
        val bombs = ShopReward(hints = null, undos = null, bombs = 2, swaps = null, addNumbers = null, hasNoAds = false)
        val products = listOf(
            ShopProductInApp(hints, "hints_5", null, 20, true, ItemDecor.SMALL, false, null, null),
            ShopProductRewarded("free_bombs", bombs, null, 3, ItemDecor.MEDIUM, true, null)
        )
        // The shop is built as the shop screen builds it.
        val shopRepository = graph.notificationRepository
        val watches = RewardsWatchesManager(graph.preferences)
        val grant = GrantRewardInteractor(graph.boosterManager, graph.appInfoRepository)
        // The one GrantRewardInteractor and RewardsWatchesManager go both to PrizeContinueListener
        // and to ShopItemsBuilder, so both read the watch count this test raises.
        val shop = PrizeContinueListener(shopRepository, watches, grant, ShopItemsBuilder(graph.application, grant, shopRepository, watches))

        // The details sit under "info_" plus the product id; the "pf" text is what the item must
        // show as its cost.
        shopRepository.prefsDataSource.prefs.stringEntry("info_hints_5").set("""{"id":"hints_5","pf":"$1.99","pm":1990000,"cur":"USD"}""")
        watches.incrementWatches(bombs)

        val items = shop.observe(products).test().awaitCount(1).values().first()
        assertEquals(2, items.size)
        val pack = items[0] as InappItem
        // The sale of 20 and the reward come from the ShopProductInApp arguments; the cost comes
        // from the stored details.
        assertEquals(listOf<Any?>("$1.99", "hints_5", 20, hints), listOf(pack.shopInApp.cost, pack.shopInApp.productId, pack.sale, pack.reward))
        val rewarded = items[1] as ShopRewardedItem
        // One of three videos watched: two to go.
        assertEquals(listOf(2, 3), listOf(rewarded.rewardedsLeftToWatch, rewarded.rewardedsToGet))

        // Watching more videos than needed still leaves one to watch, never none.
        repeat(4) { watches.incrementWatches(bombs) }
        // A fresh subscription reads the watch count again: one plus four makes five watches,
        // against the 3 videos to get.
        val later = shop.observe(products).test().awaitCount(1).values().first()
        assertEquals(1, (later[1] as ShopRewardedItem).rewardedsLeftToWatch)
    }
}
