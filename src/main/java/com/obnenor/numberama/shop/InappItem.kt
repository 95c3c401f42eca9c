/*
 * Holds one in-app purchase row for the shop list: its reward, store product, optional sale value,
 * pack decor and popular flag. Equality, hashing and isSameItem all rest on these five values, so
 * changing any of them makes a different item.
 */
package com.obnenor.numberama.shop

import diff.DiffItem
import app.inapp.ItemDecor
import app.shop.InAppProduct
import app.shop.ShopReward

class InappItem(
  val reward: ShopReward,
  val shopInApp: InAppProduct,
  val sale: Int?,
  val packSize: ItemDecor,
  val isPopular: Boolean
) : ShopListItem(), ShopItem2 {

  override fun isSameItem(item: DiffItem) = item is InappItem && this == item

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InappItem) return false
    if (reward != other.reward) return false
    if (shopInApp != other.shopInApp) return false
    if (sale != other.sale) return false
    if (packSize != other.packSize) return false
    return isPopular == other.isPopular
  }

  override fun hashCode(): Int {
    var result = reward.hashCode() * 31
    result = (shopInApp.hashCode() + result) * 31
    // A null sale adds 0, the same as a sale of 0, so those two share a hash; equals still tells
    // them apart.
    result = (result + (sale?.hashCode() ?: 0)) * 31
    result = (packSize.hashCode() + result) * 31
    return isPopular.hashCode() + result
  }

  override fun toString() =
    "ShopInappItem(reward=$reward, shopInApp=$shopInApp, sale=$sale, packSize=$packSize, isPopular=$isPopular)"
}
