/*
 * Builds a violet-tier free daily bonus row whose animation flag is always on. Its getters return
 * its own fields, so ShopItem's availability check reads the list and timestamp passed here: a
 * gift counts as available only at time 0 with a non-empty list.
 */
package com.obnenor.numberama.shop

import diff.DiffItem
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusData

class ShopBannerItem(
  val zz_bonusList: List<FreeDailyBonusData>,
  val zz_timeNextGiftAvailable: Long
) : ShopItem(zz_bonusList, zz_timeNextGiftAvailable, true, BonusType.VIOLET) {

  override fun getBonuses() = zz_bonusList

  override fun getTimeNextGift() = zz_timeNextGiftAvailable

  override fun getAnimateIfAvailable() = true

  override fun acceptsItem(item: DiffItem) = true

  override fun isSameItem(item: DiffItem) = item is ShopBannerItem && this == item

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShopBannerItem) return false
    if (zz_bonusList != other.zz_bonusList) return false
    if (zz_timeNextGiftAvailable != other.zz_timeNextGiftAvailable) return false
    // Both sides always return true here, so in practice only the list and the timestamp decide
    // equality.
    return getAnimateIfAvailable() == other.getAnimateIfAvailable()
  }

  override fun hashCode(): Int {
    // Example: an empty list (hash 1) and time 0 give (1*31+0)*31 = 961, and adding 1231 for true
    // gives 2192.
    val result = (zz_bonusList.hashCode() * 31 + zz_timeNextGiftAvailable.hashCode()) * 31
    return getAnimateIfAvailable().hashCode() + result
  }

  override fun toString() =
    "ShopFreeBonusVioletLarge(bonusList=$zz_bonusList, timeNextGiftAvailable=$zz_timeNextGiftAvailable, animateIfAvailable=${getAnimateIfAvailable()})"
}
