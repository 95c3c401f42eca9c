/*
 * Builds a golden-tier free daily bonus row whose animation flag is fixed to true. Its getters
 * return the list and timestamp given here, and ShopItem reads them for availability. A gift is
 * available only when the timestamp is 0 and the list is not empty.
 */
package com.obnenor.numberama.shop

import diff.DiffItem
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusData

class ShopPlaceholderItem(
  val zz_bonuseList: List<FreeDailyBonusData>,
  val zz_timeNextGiftAvailable: Long
) : ShopItem(zz_bonuseList, zz_timeNextGiftAvailable, true, BonusType.GOLDEN) {

  override fun getBonuses() = zz_bonuseList

  override fun getTimeNextGift() = zz_timeNextGiftAvailable

  override fun getAnimateIfAvailable() = true

  override fun acceptsItem(item: DiffItem) = true

  override fun isSameItem(item: DiffItem) = item is ShopPlaceholderItem && this == item

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShopPlaceholderItem) return false
    if (zz_bonuseList != other.zz_bonuseList) return false
    if (zz_timeNextGiftAvailable != other.zz_timeNextGiftAvailable) return false
    // Both calls always return true, so only the bonus list and the timestamp can make two
    // placeholders differ.
    return getAnimateIfAvailable() == other.getAnimateIfAvailable()
  }

  override fun hashCode(): Int {
    // Example: an empty list (hash 1) and time 0 give 961, and adding 1231 for true gives 2192.
    val result = (zz_bonuseList.hashCode() * 31 + zz_timeNextGiftAvailable.hashCode()) * 31
    return getAnimateIfAvailable().hashCode() + result
  }

  override fun toString() =
    "ShopFreeBonusGoldenLarge(bonusList=$zz_bonuseList, timeNextGiftAvailable=$zz_timeNextGiftAvailable, animateIfAvailable=${getAnimateIfAvailable()})"
}
