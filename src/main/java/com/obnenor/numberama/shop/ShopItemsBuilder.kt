/*
 * Turns shop products into list rows. It pairs each product with store price details and counts of
 * rewarded views already watched. The output keeps the input order and holds one row per product
 * that can be shown. Subscriptions always get a row, in-app products only when store details
 * exist, rewarded products always, and any other product type none.
 */
package com.obnenor.numberama.shop

import android.app.Application
import app.bootstrap.SubscriptionSkuMapper
import app.inapp.GrantRewardInteractor
import app.shop.InAppProduct
import app.shop.ShopProduct
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.shop.ShopProductSub
import app.shop2.ShopRepository
import com.obnenor.numberama.free_bonus.RewardsWatchesManager
import com.obnenor.numberama.shop.repository.ProductInfo
import javax.inject.Inject
import kotlin.math.max
import logging.Logger2

class ShopItemsBuilder @Inject constructor(
  app: Application,
  val grantRewardInteractor: GrantRewardInteractor,
  val shopProductsRepository: ShopRepository,
  val rewardsWatchesManager: RewardsWatchesManager
) {

  fun buildShopItems(
    list: List<ShopProduct>,
    skusDetailsMap: Map<String, ProductInfo>,
    remainingMap: Map<String, Int>
  ): ArrayList<ShopListItem> {

    Logger2.d("products ${list}")

    val result: ArrayList<ShopListItem> = ArrayList()

    list.forEach { shopProduct ->
      val shopItem = when (shopProduct) {
        is ShopProductSub -> {
          val type = shopProduct.type
          // Subscriptions are looked up by the id mapped from their type, not by a product id.
          val productId = SubscriptionSkuMapper.toSkuId(type)
          val productInfo = skusDetailsMap[productId]
          // Missing store details give an empty price, but the subscription row is still built.
          val price = productInfo?.priceFormatted ?: ""
          ShopSubsItem(
            type,
            price
          )
        }
        is ShopProductInApp -> {
          val productInfo = skusDetailsMap[shopProduct.id]
          // Without store details there is no price to show, so the product is dropped.
          if (productInfo != null) {
            InappItem(
              shopProduct.reward,
              InAppProduct(productInfo.priceFormatted, shopProduct.id, shopProduct.consumable),
              shopProduct.discountPercent,
              shopProduct.packSize,
              shopProduct.popular
            )
          } else {
            null
          }
        }
        is ShopProductRewarded -> {
          val reward = shopProduct.reward
          // Watched counts are keyed by the reward's string form; a reward with no entry counts as
          // 0 watched.
          val numOfShows = remainingMap[reward.toString()] ?: 0
          // views still needed for the reward, never fewer than one
          val count = max(1, shopProduct.rewardedAmount - numOfShows)
          // Example: with rewardedAmount 5 and 2 views watched the count is 3; with 7 watched,
          // 5-7=-2 is raised to 1.
          ShopRewardedItem(
            reward,
            shopProduct.discountPercent,
            count,
            shopProduct.rewardedAmount,
            false,
            shopProduct.packSize,
            shopProduct.popular
          )
        }
        else -> {
          null
        }
      }
      // Dropped products come back as null and are skipped here, so result holds only built rows.
      if (shopItem != null) {
        result.add(shopItem)
      }
    }

    return result
  }
}
